/*
 * Installs versioned framework archives into per-store directories and reads back which framework
 * version is in use. Each install first deletes the stored archive for that version, then unzips
 * into the directory from StorageUtil. Only a successful extraction is followed by a marker file
 * and a per-store JSON info file, which loadFrameworkInfo reads back. Both installArchive variants
 * share this order: the blocking one runs it inline, while the listener one hands the final steps
 * to FrameworkInstallCallback.
 */
package com.syvonix.lib.applet.framework

import android.content.Context
import com.syvonix.lib.applet.client.FinStoreConfig
import com.syvonix.lib.applet.db.entity.FinApplet
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.ext.nonEmptyOrDefault
import com.syvonix.lib.applet.modules.ext.nonEmptyOrElse
import com.syvonix.lib.applet.rest.model.FrameworkInfo
import com.syvonix.lib.applet.utils.MD5Utils
import com.syvonix.lib.applet.utils.StorageUtil
import com.syvonix.lib.applet.utils.ZipUtils
import java.io.File

internal object FrameworkManager {

    /**
     * Blocking variant: the unzip finishes before it returns, and the returned flag is the unzip
     * result.
     */
    fun installArchive(
        context: Context,
        finStoreConfig: FinStoreConfig,
        archiveFile: File,
        frameworkInfo: FrameworkInfo
    ): Boolean {
        val finAppletStoreName = finStoreConfig.storeName
        val frameworkVersion = frameworkInfo.version

        deleteFrameworkArchive(context, finAppletStoreName, frameworkVersion)

        val frameworkPath = StorageUtil.getFrameworkDir(
            context,
            finAppletStoreName,
            frameworkVersion
        ).absolutePath
        // The unzip password is the framework info's password, or, when that is absent, the MD5 of
        // "miniprogram" followed by the version string.
        val success = ZipUtils.unzip(
            archiveFile.absolutePath,
            frameworkPath,
            frameworkInfo.password.nonEmptyOrDefault(
                MD5Utils.getMD5String("miniprogram" + frameworkVersion)
            ),
            null,
            null
        )
        // The marker and the info file are written only after extraction succeeds; on failure the
        // archive passed in is deleted instead.
        if (success) {
            createMarkerFile(context, finAppletStoreName, frameworkVersion, frameworkPath)
            saveFrameworkInfo(context, finAppletStoreName, frameworkInfo)
        } else {
            archiveFile.delete()
        }
        return success
    }

    interface InstallListener {
        fun onSuccess()
        fun onFailure()
    }

    /**
     * Returns without a result; the outcome reaches the listener through FrameworkInstallCallback,
     * which does the same success and failure steps as the blocking variant.
     */
    fun installArchive(
        context: Context,
        finStoreConfig: FinStoreConfig,
        archiveFile: File,
        frameworkInfo: FrameworkInfo,
        listener: InstallListener?
    ) {
        val finAppletStoreName = finStoreConfig.storeName
        val frameworkVersion = frameworkInfo.version

        deleteFrameworkArchive(context, finAppletStoreName, frameworkVersion)

        val frameworkPath = StorageUtil.getFrameworkDir(
            context,
            finAppletStoreName,
            frameworkVersion
        ).absolutePath
        ZipUtils.unzip(
            archiveFile.absolutePath,
            frameworkPath,
            frameworkInfo.password.nonEmptyOrDefault(
                MD5Utils.getMD5String("miniprogram" + frameworkVersion)
            ),
            null,
            null,
            FrameworkInstallCallback(
                context,
                finAppletStoreName,
                frameworkVersion,
                frameworkPath,
                frameworkInfo,
                listener,
                archiveFile
            )
        )
    }

    /**
     * A null path is rebuilt from the store name and version. If the marker already exists,
     * createNewFile leaves it unchanged.
     */
    fun createMarkerFile(
        context: Context,
        storeName: String,
        frameworkVersion: String,
        frameworkPath: String?
    ) {
        val path = frameworkPath ?: StorageUtil.getFrameworkDir(
            context,
            storeName,
            frameworkVersion
        ).absolutePath
        File(path, StorageUtil.getFrameworkMarkerFileName()).createNewFile()
    }

    /**
     * There is one info file per store, so each successful install overwrites the info from the
     * previous one.
     */
    fun saveFrameworkInfo(
        context: Context,
        storeName: String,
        frameworkInfo: FrameworkInfo
    ) {
        val frameworkInfoFilePath = StorageUtil.getFrameworkInfoFilePath(context, storeName)
        File(frameworkInfoFilePath).writeText(gSon.toJson(frameworkInfo))
    }

    /**
     * Returns null both when no info file exists and when its contents fail to parse, so callers
     * cannot tell the two cases apart.
     */
    fun loadFrameworkInfo(context: Context, storeName: String): FrameworkInfo? {
        val frameworkInfoFile = StorageUtil.getFrameworkInfoFile(context, storeName)
        if (!frameworkInfoFile.exists()) {
            return null
        }
        return try {
            gSon.fromJson(frameworkInfoFile.readText(), FrameworkInfo::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Offline web applets always get "0.0.0". Otherwise the applet's own frameworkVersion is used,
     * and only when it is null is the stored info's version tried. An empty but non-null applet
     * version does not fall through to the stored info; it goes straight to nonEmptyOrElse.
     */
    fun resolveFrameworkVersion(
        finApplet: FinApplet,
        context: Context,
        storeName: String
    ): String {
        return if (finApplet.isOfflineWeb) {
            "0.0.0"
        } else {
            (finApplet.frameworkVersion ?: loadFrameworkInfo(
                context,
                storeName
            )?.version)
                .nonEmptyOrElse { "0.0.0" }
        }
    }

    fun deleteFrameworkArchive(
        context: Context,
        finAppletStoreName: String,
        frameworkVersion: String
    ) {
        StorageUtil.getFrameworkArchiveFile(context, finAppletStoreName, frameworkVersion).also {
            if (it.exists()) {
                it.delete()
            }
        }
    }

    /**
     * Two name forms match. For version "1.2.3", "framework-1.2.3.zip" matches directly.
     * "framework-1.2.3-x.zip" is cut before its last "-" to "framework-1.2.3", and adding ".zip"
     * gives the full name.
     */
    fun isFrameworkArchive(fileName: String, frameworkVersion: String): Boolean {
        if (!fileName.endsWith(".zip")) return false
        val fullName = "framework-$frameworkVersion.zip"
        val simpleName = fileName.substringBeforeLast("-") + ".zip"
        return fileName == fullName || simpleName == fullName
    }

}
