// Stand-in for the applet runtime's API dispatcher that web layouts are handed. The stand-in applet
// activity dispatches API calls itself (FinAppHomeActivity.invoke), so this holds nothing.
package com.syvonix.lib.applet.api

class ApisManager
