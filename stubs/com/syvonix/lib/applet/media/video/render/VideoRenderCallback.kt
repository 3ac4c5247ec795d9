// Stand-in for the applet runtime's video render callback, the mark of a client that draws a
// player's frames.
package com.syvonix.lib.applet.media.video.render

interface VideoRenderCallback
