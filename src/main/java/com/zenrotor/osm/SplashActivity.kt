/*
 * Initialises the push SDK, starts the home screen and registers an applet lifecycle callback that
 * closes this splash screen once an applet resumes. Until that happens, the splash activity stays
 * open behind the home screen.
 */
package com.zenrotor.osm

import android.content.Intent
import android.os.Bundle

import com.syvonix.lib.applet.client.FinAppClient
import com.syvonix.lib.applet.sdk.api.IAppletLifecycleCallback
import com.igexin.sdk.PushManager
import com.zenrotor.osm.home.HomeActivity

import androidx.appcompat.app.AppCompatActivity

import app.home.handlers.PushLogger

class SplashActivity : AppCompatActivity() {
    companion object {
        const val requestCode = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // The push SDK is initialised and given a logger built with a null argument before the
        // home screen is launched.
        PushManager.getInstance().initialize(this)
        PushManager.getInstance().setDebugLogger(this, PushLogger(null))
        // Starting the home screen does not finish this activity; it stays in the back stack until
        // the callback below calls finish.
        startActivity(Intent(this, HomeActivity::class.java))
        // The anonymous callback captures this activity, so finish can still reach it after
        // navigation.
        FinAppClient.appletApiManager.setAppletLifecycleCallback(object :
            IAppletLifecycleCallback {
            override fun onCreate(appId: String) {
            }

            override fun onInitComplete(appId: String) {
            }

            override fun onStart(appId: String) {
            }

            override fun onResume(appId: String) {
                // Any applet resuming closes the splash screen, whatever its appId; a later finish
                // call on an already finished activity has no further effect.
                finish()
            }

            override fun onPause(appId: String) {
            }

            override fun onStop(appId: String) {
            }

            override fun onDestroy(appId: String) {
            }

            override fun onFailure(appId: String, errMsg: String) {
            }
        })
    }
}
