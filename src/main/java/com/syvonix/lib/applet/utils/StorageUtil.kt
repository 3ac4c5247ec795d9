/*
 * Computes paths under the app's private files directory without creating any of them, so callers
 * must make directories before writing. Each store gets a directory under framework. In it sit one
 * directory per framework version, that version's zip archive beside it, and one info file for the
 * store. The X5 core cache lives in tbs, apart from the frameworks.
 */
package com.syvonix.lib.applet.utils

import android.content.Context
import java.io.File

/** Where the runtime keeps its own files: frameworks per store and version, the X5 core cache. */
object StorageUtil {
    /** The file name ending of an applet code package. */
    const val packageFileSuffix = ".pkg"

    private fun root(context: Context) = File(context.filesDir, "applet_runtime")

    /**
     * Any character other than a letter, digit, dot, underscore or hyphen becomes _, e.g. "my
     * store/a" gives my_store_a. A null name gives the framework directory itself.
     */
    private fun storeDir(context: Context, storeName: String?) =
        File(File(root(context), "framework"), storeName.orEmpty().replace(Regex("[^A-Za-z0-9._-]"), "_"))

    @JvmStatic
    fun getFrameworkDir(context: Context, storeName: String?, frameworkVersion: String?): File =
        File(storeDir(context, storeName), frameworkVersion.orEmpty())

    /** The file whose presence says a framework version is fully installed. */
    @JvmStatic
    fun getFrameworkMarkerFileName(): String = ".installed"

    @JvmStatic
    fun getFrameworkInfoFile(context: Context, storeName: String?): File =
        File(storeDir(context, storeName), "framework_info.json")

    @JvmStatic
    fun getFrameworkInfoFilePath(context: Context, storeName: String?): String =
        getFrameworkInfoFile(context, storeName).absolutePath

    /**
     * For example, version 2.1.0 gives framework-2.1.0.zip, stored next to the 2.1.0 directory it
     * unpacks into.
     */
    @JvmStatic
    fun getFrameworkArchiveFile(context: Context, storeName: String?, frameworkVersion: String?): File =
        File(storeDir(context, storeName), "framework-${frameworkVersion.orEmpty()}.zip")

    /** The service page the web-view JS engine loads for a framework version. */
    @JvmStatic
    fun getServicePath(context: Context, storeName: String?, frameworkVersion: String?): File =
        File(getFrameworkDir(context, storeName, frameworkVersion), "service.html")

    @JvmStatic
    fun getTbsDir(context: Context): File = File(root(context), "tbs")

    /**
     * This cache file sits inside the tbs directory, which is separate from all framework data.
     */
    @JvmStatic
    fun getTbsCacheFile(context: Context): File = File(getTbsDir(context), "tbs_core_cache.json")
}
