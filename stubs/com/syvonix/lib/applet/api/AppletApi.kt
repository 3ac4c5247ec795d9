// Stand-in: the applet runtime's API base as plug-ins (the maps plug-in) name it; the same class
// as BaseApi, whose 4-argument invoke the runtime calls with the applet id.
package com.syvonix.lib.applet.api

typealias AppletApi = BaseApi
