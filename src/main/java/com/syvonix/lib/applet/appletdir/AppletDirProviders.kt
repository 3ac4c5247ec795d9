/*
 * Wraps the applet's temp, user and store folders, each as a File fixed at construction;
 * createByAppConfig builds each one from AppConfig's folder of that kind, and callers reach it
 * through getDirForWrite.
 */
package com.syvonix.lib.applet.appletdir

import android.content.Context
import com.syvonix.lib.applet.config.AppConfig
import java.io.File

/** A folder of an applet's own files, made on first write. */
abstract class AppletDirProvider(private val dir: File) {
    /**
     * mkdirs runs on every call and its result is ignored, so the folder is returned even if it
     * could not be made.
     */
    fun getDirForWrite(): File = dir.apply { mkdirs() }
}

/** Downloads and other temporary files (finfile://tmp_...). */
class AppletTempDirProvider(dir: File) : AppletDirProvider(dir) {
    companion object {
        @JvmStatic
        fun createByAppConfig(context: Context, appConfig: AppConfig) =
            AppletTempDirProvider(appConfig.getTempDir(context))
    }
}

/** The applet's user files (finfile://usr/...). */
class AppletUsrDirProvider(dir: File) : AppletDirProvider(dir) {
    companion object {
        @JvmStatic
        fun createByAppConfig(context: Context, appConfig: AppConfig) =
            AppletUsrDirProvider(appConfig.getUsrDir(context))
    }
}

/** Files the applet saves for keeping (e.g. images saved from the viewer). */
class AppletStoreDirProvider(dir: File) : AppletDirProvider(dir) {
    companion object {
        @JvmStatic
        fun createByAppConfig(context: Context, appConfig: AppConfig) =
            AppletStoreDirProvider(appConfig.getStoreDir(context))
    }
}
