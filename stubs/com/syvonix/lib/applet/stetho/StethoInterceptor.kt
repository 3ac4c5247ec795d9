// Stand-in for Stetho's OkHttp network interceptor (com.facebook.stetho:stetho-okhttp3), which
// shows requests in the Chrome DevTools debugger. Central's 1.6.0 aar asks for its core library
// as a jar that does not exist there, so this passes every request through unchanged, as Stetho
// does when no debugger is attached.
package com.syvonix.lib.applet.stetho

import okhttp3.Interceptor
import okhttp3.Response

class StethoInterceptor : Interceptor {
    /**
     * Never reports to DevTools, even when a debugger is attached.
     */
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
