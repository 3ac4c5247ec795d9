package com.syvonix.lib.applet.page.components.canvas

/** A canvas the page draws on through the runtime. */
interface ICanvas
