/*
 * Prepares the Tencent X5 (TBS) web core and reports each stage through a TbsInitCallback.
 * checkInit returns early when TBS is disabled or a core is already installed. Otherwise it either
 * lets the SDK download and install the core, or, when a local core is configured, fetches an
 * ABI-specific package over HTTP, records its ETag and installs it from a copy. Both paths end in
 * a one-second timer that watches the installed core version for up to 60 checks. Network replies
 * and polling run on OkHttp and Timer threads, so callback methods may arrive off the calling
 * thread.
 */
package com.syvonix.lib.applet.tbs

import android.content.Context
import android.os.Build
import com.syvonix.lib.applet.client.FinAppConfig
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.ext.runAsync
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.utils.IoUtils
import com.syvonix.lib.applet.utils.StorageUtil
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.utils.TbsLog
import com.tencent.smtt.utils.TbsLogClient
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Timer
import java.util.TimerTask

/**
 * 处理腾讯X5（TBS）内核
 */
internal open class TbsCoreLoader(private val context: Context) {

    /**
     * 初始化 TBS X5 内核
     */
    fun checkInit(finAppConfig: FinAppConfig, callback: TbsInitCallback? = null) {
        // A disabled config reports only onTbsDisabled and returns before any SDK call, so no
        // listener or log client is installed.
        if (finAppConfig.isDisableTbs) {
            FLog.d(TAG, "Tbs is disabled")
            callback?.onTbsDisabled()
            return
        }
        // These SDK settings are applied before the version check, so they are already in place on
        // every path below, including the early return.
        QbSdk.disableSensitiveApi()
        TbsLog.setTbsLogClient(TbsLogClient(context))
        val tbsVersion = QbSdk.getTbsVersion(context)
        FLog.d(TAG, "tbsVersion: $tbsVersion")
        // A positive version means a core is already installed, so success is reported at once
        // with no download or polling; zero or below falls through.
        if (tbsVersion > 0) {
            callback?.onViewInitFinished(true)
            return
        }
        // The local path downloads and installs the package itself, while the other path leaves
        // download and install to the SDK.
        if (finAppConfig.isUseLocalTbsCore) {
            initLocalTbsCore(finAppConfig, callback)
        } else {
            val canLoadX5 = QbSdk.canLoadX5(context)
            FLog.d(TAG, "Tbs canLoadX5: $canLoadX5")
            // When the SDK reports it cannot load X5, its state is reset before initialising; the
            // second canLoadX5 result is only logged and does not change the flow.
            if (!canLoadX5) {
                QbSdk.reset(context)
                FLog.d(TAG, "Tbs reset canLoadX5: ${QbSdk.canLoadX5(context)}")
            }

            //允许在非wifi网络下下载内核
            QbSdk.setDownloadWithoutWifi(true)
            // The listener forwards SDK download progress and results to the same callback, so
            // onProgress and onDownloadFinished come from the SDK on this path.
            QbSdk.setTbsListener(TbsEventForwarder(callback))
            QbSdk.initX5Environment(context, object : QbSdk.PreInitCallback {
                override fun onCoreInitFinished() {
                    FLog.d(TAG, "onCoreInitFinished")
                }

                //为true表示x5内核加载成功，否则轮询检测内核安装
                override fun onViewInitFinished(isX5Core: Boolean) {
                    FLog.d(TAG, "onViewInitFinished isX5Core: $isX5Core")
                    // A false result is not yet a failure: polling then decides the outcome by
                    // watching for a positive installed version.
                    if (isX5Core) {
                        callback?.onViewInitFinished(true)
                    } else {
                        pollTbsInstall(callback, false)
                    }
                }
            })
        }
    }

    /**
     * Picks between reusing the cached package and downloading a new one through three lambdas
     * that call each other: checkDownload runs downloadTask or newVersionToInstall, and a
     * successful downloadTask ends in newVersionToInstall.
     */
    private fun initLocalTbsCore(config: FinAppConfig, callback: TbsInitCallback?) {
        FLog.d(TAG, "initLocalTbsCore")
        // The file name is appended directly to tbsCoreUrl, so that base must end with its
        // separator; a base ending in "/tbs/" on an arm64-v8a device gives
        // "/tbs/arm64-v8a_release.tbs", and every other ABI gets the armeabi package.
        val url = config.tbsCoreUrl + if (Build.CPU_ABI == "arm64-v8a") "arm64-v8a_release.tbs" else "armeabi_release.tbs"
        val localTbsDir = StorageUtil.getTbsDir(context)
        val localTbsApkFile = File(localTbsDir, TBS_CORE)
        val cacheFile = StorageUtil.getTbsCacheFile(context)
        // Installs from a fresh copy instead of the downloaded file, so the package stays on disk
        // for the next ETag comparison; any copy or install error reports
        // onViewInitFinished(false).
        val newVersionToInstall = {
            FLog.d(TAG, "initLocalTbsCore install")
            val needToInstall = File(localTbsDir, TBS_CORE_INSTALL)
            try {
                needToInstall.delete()
                localTbsApkFile.copyTo(needToInstall, overwrite = true)
                installLocalTbsCore(needToInstall, callback)
            } catch (e: Exception) {
                e.printStackTrace()
                callback?.onViewInitFinished(false)
            }
        }
        // Removes the old package and cache record first, so an interrupted download leaves
        // nothing the cache check would later accept.
        val downloadTask = {
            FLog.d(TAG, "initLocalTbsCore download")
            localTbsApkFile.delete()
            cacheFile.delete()
            val tempFile = File(localTbsDir, TBS_CORE_TMP)
            if (!tempFile.exists() || !tempFile.isFile) {
                // A failure to create the file is only logged; onResponse tries again to create it
                // before writing.
                try {
                    val createTempResult = tempFile.createNewFile()
                    FLog.d(TAG, "initLocalTbsCore download tempFile isSuccess:$createTempResult exists:${tempFile.exists()}")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            okHttpClient.newCall(
                    Request.Builder()
                            .url(url)
                            .build()
            ).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    FLog.e(TAG, "initLocalTbsCore download failed: ${e.message}")
                    tempFile.delete()
                    callback?.onDownloadFinished(false)
                }

                override fun onResponse(call: Call, response: Response) {
                    val code = response.code
                    FLog.d(TAG, "initLocalTbsCore download code: $code")
                    // Any status other than 200 counts as a failed download and ends this path
                    // with onDownloadFinished(false).
                    if (code != 200) {
                        // failed
                        tempFile.delete()
                        callback?.onDownloadFinished(false)
                        return
                    }
                    var inputStream: InputStream? = null
                    var outputStream: BufferedOutputStream? = null
                    try {
                        val body = response.body!!
                        val contentLength = body.contentLength() // 文件大小
                        inputStream = body.byteStream()
                        val exists = tempFile.exists()
                        FLog.d(TAG, "initLocalTbsCore download tempFile exists = $exists")
                        if (!exists) {
                            tempFile.parentFile?.mkdirs()
                            tempFile.createNewFile()
                            FLog.d(TAG, "initLocalTbsCore download tempFile exists = ${tempFile.exists()}")
                        }
                        outputStream = BufferedOutputStream(FileOutputStream(tempFile))
                        val bytes = ByteArray(DEFAULT_BUFFER_SIZE)
                        var read: Int
                        var total = 0
                        var currentProgress = -1
                        // Each chunk of up to DEFAULT_BUFFER_SIZE bytes (8192 in Kotlin) is
                        // written as soon as it is read.
                        while (inputStream.read(bytes).also { read = it } != -1) {
                            // 进行累加
                            outputStream.write(bytes, 0, read)
                            total += read
                            // Progress is a whole percentage of contentLength and is reported only
                            // when it changes: 5,000,000 of 20,000,000 bytes gives 25, and later
                            // chunks report nothing until 26 is reached.
                            val tbsCoreZipProgress = (total * 1.0f / contentLength * 100).toInt()
                            if (tbsCoreZipProgress != currentProgress) {
                                FLog.d(TAG, "initLocalTbsCore Tbs onDownloadProgress : $tbsCoreZipProgress")
                                callback?.onProgress(tbsCoreZipProgress)
                                currentProgress = tbsCoreZipProgress
                            }
                        }
                        outputStream.flush()
                        // The temp file takes the package name only after the whole body has been
                        // written.
                        tempFile.renameTo(localTbsApkFile)
                        callback?.onDownloadFinished(true)
                        // The ETag is stored with the URL so a later run can compare it by HEAD
                        // request; a missing header stores null, which sends the next run straight
                        // to a full download.
                        val eTag = response.header("Etag")
                        FLog.d(TAG, "initLocalTbsCore download eTag: $eTag")
                        val cacheInfo = TbsCoreCacheInfo(url, eTag)
                        // Makes sure the cache file exists before writeText.
                        if (cacheFile.exists()) {
                            if (!cacheFile.isFile) {
                                cacheFile.createNewFile()
                            }
                        } else {
                            cacheFile.createNewFile()
                        }
                        cacheFile.writeText(gSon.toJson(cacheInfo))
                        FLog.d(TAG, "initLocalTbsCore download success")
                        // Install starts only after both the package and the cache record are
                        // written.
                        newVersionToInstall()
                    } catch (e: Exception) {
                        // Any failure here deletes all three files, so the next run begins with a
                        // full download.
                        e.printStackTrace()
                        tempFile.delete()
                        localTbsApkFile.delete()
                        cacheFile.delete()
                        callback?.onDownloadFinished(false)
                    } finally {
                        // Both streams are closed whether the copy succeeds or fails.
                        IoUtils.closeQuietly(
                                inputStream,
                                outputStream
                        )
                    }
                }

            })
        }
        // Sends only a HEAD request, comparing the server's current ETag with the cached one
        // without fetching the body.
        val checkDownload = { cacheInfo: TbsCoreCacheInfo ->
            FLog.d(TAG, "initLocalTbsCore checkDownload")
            okHttpClient.newCall(
                    Request.Builder()
                            .url(url)
                            .method("HEAD", null)
                            .build()
            ).enqueue(object : Callback {
                // A network failure falls back to installing the package already on disk.
                override fun onFailure(call: Call, e: IOException) {
                    FLog.e(TAG, "initLocalTbsCore checkDownload failed: ${e.message}")
                    // use old TbsCore
                    newVersionToInstall()
                }

                override fun onResponse(call: Call, response: Response) {
                    val code = response.code
                    FLog.d(TAG, "initLocalTbsCore checkDownload code: $code")
                    if (code == 200) {
                        val eTag = response.header("Etag")
                        FLog.d(TAG, "initLocalTbsCore checkDownload eTag: $eTag")
                        // Equal ETags mean the cached package is current; any difference,
                        // including a missing header, triggers a full download.
                        if (eTag == cacheInfo.eTag) {
                            // use old TbsCore
                            newVersionToInstall()
                        } else {
                            downloadTask()
                        }
                    } else {
                        // 获取版本失败，直接使用旧版本
                        newVersionToInstall()
                    }
                }

            })
        }
        // The cache is used only when the package is non-empty, the record parses, its URL matches
        // the current ABI URL and it holds a non-blank ETag; every other case falls through to a
        // full download.
        if (localTbsApkFile.exists() && localTbsApkFile.length() > 0 && cacheFile != null && cacheFile.exists()) {
            val cacheInfoJson = cacheFile.readText()
            if (!cacheInfoJson.isBlank()) {
                // Malformed JSON becomes null instead of throwing, which leads to a fresh
                // download.
                val cacheInfo = try {
                    gSon.fromJson(cacheInfoJson, TbsCoreCacheInfo::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                FLog.d(TAG, "initLocalTbsCore cache: $cacheInfo")
                if (cacheInfo != null && cacheInfo.url == url) {
                    if (!cacheInfo.eTag.isNullOrBlank()) {
                        checkDownload(cacheInfo)
                        return
                    }
                }
            }
        }
        downloadTask()
    }

    // 使用本地的TbsCore
    private fun installLocalTbsCore(file: File, callback: TbsInitCallback?) {
        // Runs the SDK install and preload inside runAsync and then starts polling; an exception
        // from either SDK call reports onViewInitFinished(false) and no polling starts.
        FLog.d(TAG, "installLocalTbsCore start")
        runAsync {
            try {
                QbSdk.installLocalTbsCore(context, 1, file.absolutePath);
                //手动进行x5内核预加载
                QbSdk.initX5Environment(context, TbsPreInitLogger());
                // Success on this path is reported only by polling, once the installed version
                // turns positive.
                pollTbsInstall(callback, true);
            } catch (e: Exception) {
                FLog.d(TAG, "installLocalTbsCore：$e")
                callback?.onViewInitFinished(false)
            }
        }
    }

    /**
     * Checks the installed version once a second on a Timer thread, starting immediately; it
     * reports true and stops at the first positive version, or reports false after the 60th check,
     * about 59 seconds after the start.
     */
    private fun pollTbsInstall(callback: TbsInitCallback?, isLocalTbsCore: Boolean) {
        try {
            //每隔一秒检测一次，60秒还没有安装成功，则表示安装失败
            val timer = Timer()
            // The counter is captured by the task and changed only on the timer's single thread.
            var count = 0
            timer.schedule(object : TimerTask() {
                override fun run() {
                    count++
                    val tbsVersion = QbSdk.getTbsVersion(context);
                    FLog.d(TAG, "isLocalTbsCore=$isLocalTbsCore  pollCheckTbsInstall version: $tbsVersion")
                    if (tbsVersion > 0) {
                        FLog.d(TAG, "isLocalTbsCore=$isLocalTbsCore pollCheckTbsInstall success")
                        callback?.onViewInitFinished(true)
                        //安装成功后，取消定时器
                        timer.cancel();
                    } else if (count >= 60) {
                        //60秒没有安装成功,安装失败
                        callback?.onViewInitFinished(false)
                        timer.cancel();
                    }
                }
            }, 0, 1000);
        } catch (e: Exception) {
            // Only a scheduling failure lands here; exceptions thrown inside run are not caught by
            // this block.
            FLog.d(TAG, "isLocalTbsCore=$isLocalTbsCore pollCheckTbsInstall：$e")
            callback?.onViewInitFinished(false)
        }
    }

    /**
     * Receives every outcome of the loader; onDownloadFinished and onProgress may come from the
     * SDK listener or from the local download, depending on the path taken.
     */
    interface TbsInitCallback {
        fun onDownloadFinished(success: Boolean)
        /**
         * Only TbsEventForwarder calls this; the local path reports completion through
         * onViewInitFinished.
         */
        fun onInstallFinished()
        fun onViewInitFinished(success: Boolean)
        fun onProgress(progress: Int)
        fun onTbsDisabled()
    }

    companion object {
        private const val TAG = "Tbs"

        /**
         * The package, the install copy and the in-progress download all live in the TBS storage
         * directory.
         */
        private const val TBS_CORE = "tbs_core_release.apk"
        private const val TBS_CORE_INSTALL = "tbs_core_install.apk"
        private const val TBS_CORE_TMP = "tbs_core_release.apk.tmp"
    }

    /**
     * Created lazily, so a loader that never takes the local path never builds an OkHttp client.
     */
    private val okHttpClient: OkHttpClient by lazy {
        HttpClientFactory()
    }
}
