/*
 * Runs the mini-app service layer inside a hidden WebView, which it attaches to the engine's
 * container. `initialize` sets up the bridge and the Chrome and page clients. `loadServiceHtml` or
 * `loadAppServiceHtml` then loads a page with host scripts injected. `loadPackages` and
 * `injectPackageJss` read each package's config JSON and turn the listed files into script tags.
 * They insert those tags through `window.injectHtml` and track completion in records keyed by a
 * random UUID. A record resolves either when the page calls the `injectHtmlCallback` bridge
 * service or when a 200 ms fallback fires. The two record maps and the package manager's
 * recorded/loaded bookkeeping are the shared state every injection path reads and updates.
 */
package com.syvonix.lib.applet.service

import android.content.Context
import android.graphics.Color
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.ValueCallback
import android.webkit.WebResourceResponse
import com.syvonix.lib.applet.client.FinAppConfig
import com.syvonix.lib.applet.core.feature.FeatureChecker
import com.syvonix.lib.applet.core.packages.PackageManager2
import com.syvonix.lib.applet.devtools.remote.debug.RemoteDebugger
import com.syvonix.lib.applet.main.host.AppHost
import com.syvonix.lib.applet.modules.ext.toList
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.page.view.webview.FinWebView
import com.syvonix.lib.applet.rest.model.Package
import com.syvonix.lib.applet.security.encrypt.EncryptUtil
import com.syvonix.lib.applet.utils.FileUtil
import com.syvonix.lib.applet.utils.FinFileResourceUtil
import com.syvonix.lib.applet.utils.ResourceLoadUtil
import com.syvonix.lib.applet.utils.StorageUtil
import com.syvonix.lib.applet.webview.IWebView
import com.syvonix.lib.applet.webview.WebChromeClient
import com.syvonix.lib.applet.webview.WebViewClient
import org.json.JSONObject
import java.io.File
import java.util.UUID

/**
 * The service engine for a mini-app: bridge calls from the page arrive in `onBridgeInvoke`, and
 * any service this class does not handle itself falls through to `AbsJSEngine`.
 */
class WebViewEngine(appService: JSEngineView) : AbsJSEngine(appService), IWebViewEngine {

    /**
     * Subclasses `FinWebView` only to report its own tag; the third constructor argument is fixed
     * to false, and `disableTbs` is taken from the app info by the caller.
     */
    class ServiceWebView(context: Context, finAppConfig: FinAppConfig, disableTbs: Boolean?) : FinWebView(context, finAppConfig, false, disableTbs) {

        override fun tag(): String = "ServiceWebView"
    }

    /**
     * Created on first access by whichever method touches it first, including `destroy` and
     * `getWebViewTag`, and set to `GONE` so the service page never shows on screen.
     */
    private val serviceWebView by lazy {
        ServiceWebView(appService.getContext(), getFinAppConfig(), getFinAppInfo().isDisableTbs).also {
            it.visibility = View.GONE
        }
    }

    /**
     * The minimal page that `loadServiceHtml` writes to disk. It sets the root font size to
     * clientWidth / 750 * 100 px, so a 375 px wide view gets 50px and 1rem equals 50px. It also
     * builds an event bus where `window.on.__handlers` maps an event name to an object of random
     * hex id to handler. `once` wraps handlers so they remove themselves after the first call.
     * `postSync` returns each handler's result keyed by its id, and `publish` forwards to
     * `postMessage`.
     */
    private val serviceHtmlContent by lazy {
        """
            <html>
                <head>
                    <script type="text/javascript">
                        document.documentElement.style.fontSize = (document.documentElement.clientWidth / 750 * 100) + "px"
                        window.on = {};
                        window.on.__handlers = {};
                        window.emit = function (eventName, data) { return window.on.__trigger(eventName, data); };
                        window.on.trigger = function (eventName, data) { return window.on.__trigger(eventName, data); };
                        window.off = function (eventName, handler) { return window.on.__removeEventListener(eventName, handler); };
                        window.on.removeEventListener = function (eventName, handler) { return window.on.__removeEventListener(eventName, handler); };
                        window.once = function (eventName, handler) {
                            if (Array.isArray(eventName) && eventName.length > 0) {
                                var _handlers = [];
                                eventName.forEach(function (t, index) {
                                    let handle = function handleWrapper(e, p) {
                                        handler.call(null, e, p);
                                        window.on.__removeEventListener(t, handleWrapper);
                                    };
                                    _handlers.push(handle);
                                    window.on.__addEventListener(t, handle);
                                });
                                return function removeEventListener() {
                                    eventName.forEach(function (t, index) {
                                        window.on.__removeEventListener(t, _handlers[index])
                                    });
                                }
                            } else {
                                var handle = function handleWrapper(e, p) {
                                    handler.call(null, e, p);
                                    window.on.__removeEventListener(eventName, handleWrapper);
                                };
                                window.on.__addEventListener(eventName, handle)
                            }
                            return function removeEventListener() {
                                window.on.__removeEventListener(eventName, handle)
                            }
                        }
    
                        window.postSync = function (type, data) {
                            var result = {};
                            var w = window.on.__handlers[type];
                            w && Object.keys(w).forEach(function (t) {
                                result[t] = window.on.__handlers[type][t](data);
                            });
                            return result;
                        }
    
                        window.publish = function (eventName, eventData, callbackId) {
                            if (typeof eventName === "string") {
                                postMessage('publish', {eventName: eventName, eventData: eventData}, callbackId)
                            } else if (typeof eventName === 'object') {
                                postMessage('publish', eventName, eventData)
                            }
                        }
    
                        window.on.__addEventListener = function on(eventName, handler) {
                            if (window.on.__handlers[eventName] == null) {
                                window.on.__handlers[eventName] = {}
                            }
    
                            const id = Math.random().toString(16).substring(2)
                            window.on.__handlers[eventName][id] = handler
    
                            return function removeEventListener() {
                                window.on.__removeEventListener(eventName, handler);
                            }
                        }
                        window.on.__trigger = function postSync(eventName, data) {
                          const w = window.on.__handlers[eventName];
                          w && Object.keys(w).forEach(function (t) {
                            w[t](data);
                          })
                        }
                        window.on.__removeEventListener = function trigger(eventName, handler) {
                            if (!window.on.__handlers[eventName]) {
                                return
                            }
                            for (var id in window.on.__handlers[eventName]) {
                                if (window.on.__handlers[eventName][id] === handler) {
                                    delete window.on.__handlers[eventName][id]
                                    break
                                }
                            }
                        }
                    </script>
                </head>
                <body>
    
                </body>
            </html>
        """.trimIndent()
    }

    /**
     * Injections waiting for the page to answer through the `injectHtmlCallback` bridge service,
     * keyed by the UUID passed to `window.injectHtml`; `checkInjectHtmlRecords` removes an entry
     * once it resolves.
     */
    private val injectHtmlRecords by lazy {
        hashMapOf<String, ServiceInjectPackageJSRecord>()
    }

    // Records waiting until all of their package js files have been injected
    private val pendingInjectPackageJsRecords by lazy {
        hashMapOf<String, ServiceInjectPackageJSRecord>()
    }

    override val bridgeTag: String = "WebViewEngine"

    /**
     * The service file lives under a path derived from the store name and framework version. It is
     * created if absent and then rewritten with `serviceHtmlContent` on every call, so edits made
     * to it on disk do not survive a reload.
     */
    override fun loadServiceHtml() {
        val storeName = getFinAppInfo().finStoreConfig.storeName
        val frameworkVersion = getFinAppInfo().frameworkVersion
        StorageUtil.getServicePath(getActivity(), storeName, frameworkVersion).also {
            // Parent directories are created first because `File.createNewFile` throws an
            // `IOException` when the parent directory does not exist.
            if (!it.exists()) {
                if (!it.parentFile?.exists()!!) {
                    it.parentFile?.mkdirs()
                }
                it.createNewFile()
            }
            val absolutePath = it.absolutePath
            writeServiceHtml(absolutePath)
        }.also {
            // Reads back the file just written. The base URL is the parent directory's file URL
            // plus a separator, so relative script sources resolve next to the service file.
            val html = it.readText()
            val newHtml = injectJSToHTML(html)
            serviceWebView.loadDataWithBaseURL("${FileUtil.toFileUrl(it.parentFile)}${File.separator}", newHtml, "text/html", "UTF-8", null)
        }
    }

    /**
     * Must run before the service page loads so that the bridge and both clients are in place. In
     * remote-debug mode it first starts `RemoteDebugger` with the debug channel id and url from
     * the app info.
     */
    override fun initialize() {
        if (getFinAppInfo().appType == "remoteDebug") {
            val debugInfo = getFinAppInfo().debugInfo
            RemoteDebugger.start(
                getActivity(),
                getHost(),
                debugInfo.channelId,
                debugInfo.url
            )
        }
        serviceWebView.clearHistory()
        serviceWebView.clearFormData()
        // Passing true also removes the WebView's disk cache, so each initialization starts
        // without cached resources from an earlier run.
        serviceWebView.clearCache(true)
        val remoteDebug = getHost().finAppInfo.appType == "remoteDebug"
        if (remoteDebug) {
            // Titles the page `webview:<viewId>` so the remote debugger can tell this view apart;
            // `onReceivedTitle` restores that title whenever the page sets a different one.
            serviceWebView.executeJavaScript("document.title = '${getWebViewTag()}'", null)
        }
        // Registers the host and this engine, so that calls from the page reach `onBridgeInvoke`.
        serviceWebView.setJSBridge(getHost(), this)
        serviceWebView.setWebChromeClient(object : WebChromeClient() {
            // Only ERROR-level console messages are logged; the superclass result is still
            // returned for every level.
            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                val messageLevel = consoleMessage.messageLevel()
                if (messageLevel == ConsoleMessage.MessageLevel.ERROR) {
                    FLog.d(
                        "WebViewEngine",
                        "onConsoleMessage ${consoleMessage.lineNumber()}, $messageLevel, ${consoleMessage.message()}, ${consoleMessage.sourceId()}"
                    )
                }
                return super.onConsoleMessage(consoleMessage)
            }

            override fun onProgressChanged(view: IWebView, newProgress: Int) {
                FLog.d("WebViewEngine", "onProgressChanged $newProgress")
            }

            override fun onReceivedTitle(view: IWebView, title: String?) {
                if (remoteDebug) {
                    val tag = getWebViewTag()
                    if (title != tag) {
                        view.executeJavaScript("document.title = '$tag'", null)
                    }
                }
            }
        })
        serviceWebView.setWebViewClient(object : WebViewClient() {

            // Signals service readiness only when the package manager reports loaded package JS
            // and the app is not a game; otherwise finishing the page load triggers nothing here.
            override fun onPageFinished(view: IWebView, url: String?) {
                if (isPackageJsLoaded() && !getFinAppInfo().isGame) {
                    onServiceReady()
                }
            }

            // Resolution order: a match from `FinFileResourceUtil` wins first. Next come
            // framework-directory URLs, when the stream-load check passes and the URL does not end
            // with `service.html`. Then come URLs under the mini-app source path while encryption
            // is enabled, which are served decrypted. Everything else gets the default response.
            override fun shouldInterceptRequest(view: IWebView, url: String?): WebResourceResponse? {
                FLog.d("WebViewEngine", "shouldInterceptRequest $url")
                val finFileResource = FinFileResourceUtil.getFinFileResource(getHost(), url)
                if (finFileResource != null) {
                    return finFileResource
                }
                if (url != null) {
                    val frameworkDirPath = getAppConfig().getFrameworkDir(getActivity()).absolutePath
                    val miniAppSourcePath = getAppConfig().getMiniAppSourcePath(getActivity())
                    val checkFrameworkStreamLoad = ResourceLoadUtil.checkFrameworkStreamLoad(getFinAppInfo(), getActivity())

                    if (url.contains(frameworkDirPath) && !url.endsWith("service.html") && checkFrameworkStreamLoad) {
                        val streamLoadFrameworkFile = getAppConfig().getStreamLoadFrameworkFile(getActivity())
                        // The stream framework file is used only when it exists and is non-empty;
                        // otherwise the request falls back to the default WebView handling.
                        if (streamLoadFrameworkFile.exists() && streamLoadFrameworkFile.length() > 0) {
                            return ResourceLoadUtil.loadStreamFrameworkResource(getActivity(), url, getAppConfig())
                        } else {
                            return super.shouldInterceptRequest(view, url)
                        }
                    } else if (url.contains(miniAppSourcePath) &&
                        EncryptUtil.encryptEnabled(getAppConfig().appId)
                    ) {
                        return ResourceLoadUtil.loadDecryptedResource(getHost(), url, getAppConfig())
                    }

                    super.shouldInterceptRequest(view, url)
                }
                return super.shouldInterceptRequest(view, url)
            }
        })
        // A size of -1 in both dimensions is `ViewGroup.LayoutParams.MATCH_PARENT`, so the view
        // fills the container even though it stays hidden.
        getContainer().addView(serviceWebView, -1, -1)
    }

    /**
     * Loads the mini-app's own `service.html` from its source directory, with the same script
     * injection and directory base URL as `loadServiceHtml`; `readText` throws if the file is
     * missing.
     */
    override fun loadAppServiceHtml() {
        val miniAppSourcePath = getAppConfig().getMiniAppSourcePath(getActivity())
        File(miniAppSourcePath, "service.html").also {
            val html = it.readText()
            val newHtml = injectJSToHTML(html)
            serviceWebView.loadDataWithBaseURL("${FileUtil.toFileUrl(it.parentFile)}${File.separator}", newHtml, "text/html", "UTF-8", null)
        }
    }

    private fun writeServiceHtml(path: String) {
        // `writeText` replaces the whole file using UTF-8.
        File(path).writeText(serviceHtmlContent)
    }

    /**
     * Adds the host scripts, page limit, start params, app config, app props and app info to the
     * page. `appProps` is null when the host is not an `AppHost`. On any exception the original
     * HTML is returned unchanged, so the page still loads, only without the injected scripts.
     */
    private fun injectJSToHTML(html: String): String {
        return try {
            val featureEnabled = FeatureChecker.isEnabled(getActivity(), getHost().getFinAppConfig(), getHost().getFinAppInfo())
            val appProps = (getHost() as? AppHost)?.getAppPropsHolder()?.getAppProps()
            injectScriptIntoHtml(
                getActivity(), html,
                getFinAppConfig().uiConfig.isUseNativeLiveComponent,
                null,
                getFinAppConfig().pageCountLimit,
                featureEnabled,
                getLaunchInfo().getStartParams(),
                getAppConfig(),
                appProps,
                buildAppInfo(getHost())
            )
        } catch (e: Exception) {
            FLog.e("WebViewEngine", "injectJSToHTML error", e)
            html
        }
    }

    /**
     * Used when every requested script was already recorded by an earlier injection that has not
     * finished yet. The callback is held until `checkPendingInjectPackageJsRecords` sees the whole
     * list loaded, and it then receives null.
     */
    private fun createPendingInjectPackageJsRecord(packageJss: List<String>, valueCallback: ValueCallback<String>) {
        val callbackId = UUID.randomUUID().toString()
        val packageJsRecord = ServiceInjectPackageJSRecord(callbackId, packageJss, valueCallback)
        pendingInjectPackageJsRecords[callbackId] = packageJsRecord
        FLog.d("WebViewEngine", "createPendingInjectPackageJsRecord: $packageJsRecord")
    }

    /**
     * For each package, reads the config JSON, which is decrypted when encryption is on, and takes
     * the `lazyCodes` or `links` array. The file names are flattened, and scripts already recorded
     * are dropped. If nothing new remains, the call either answers immediately or queues a pending
     * record. Otherwise it records the scripts, builds script tags and injects them, and the
     * callback gets either null from the 200 ms fallback or the callback id from the bridge.
     */
    override fun loadPackages(packageList: List<Package>, valueCallback: ValueCallback<String>) {
        val requestIdentifier = getPackageManager()
        val packageDir = requestIdentifier.getPackageDir()
        val packagePath = FileUtil.toFileUrl(packageDir)
        val lazyLoading = getFinAppInfo().isLazyLoading
        val filenameList = packageList.map { pkg ->
            try {
                // With encryption enabled, this value is the decryption key from
                // `PackageManager2`, not a file name. The encrypted bytes are read from
                // `<packageDir>/<pkg.name><packageFileSuffix>`.
                val packageJsFilename = if (EncryptUtil.encryptEnabled(getAppConfig().appId)) PackageManager2.getDecryptKey() else PackageManager2.getPackageConfigFilename(pkg)
                val text = if (EncryptUtil.encryptEnabled(getAppConfig().appId)) {
                    val encryptedData = EncryptUtil.readFileBytes("${packageDir.absolutePath}${File.separator}${pkg.name}${StorageUtil.packageFileSuffix}")
                    val decryptKey = packageJsFilename
                    val data = EncryptUtil.decrypt(encryptedData, decryptKey)
                    String(data)
                } else File("$packageDir/$packageJsFilename").readText()
                // `appservice.app.js` is renamed per package, so `["a.js","appservice.app.js"]`
                // becomes `["a.js", getAppServiceJsName(pkg)]`.
                JSONObject(text).let {
                    (if (lazyLoading) "lazyCodes" else "links").run {
                        it.optJSONArray(this)?.toList<String>()?.map {
                            if (it == "appservice.app.js") {
                                PackageManager2.getAppServiceJsName(pkg)
                            } else {
                                it
                            }
                        }.also {
                            FLog.d("WebViewEngine", "loadPackageJs $this : $it")
                        }
                    }
                } ?: listOf()
            } catch (e: Exception) {
                e.printStackTrace()
                listOf<String>()
            }
        }

        val allPackageJss = filenameList.flatten()
        FLog.d("WebViewEngine", "loadPackageJs allPackageJss: $allPackageJss")
        // No script names at all: the caller gets null right away and nothing is injected.
        if (allPackageJss.isEmpty()) {
            FLog.d("WebViewEngine", "loadPackageJs allPackageJss is empty")
            valueCallback.onReceiveValue(null)
            return
        }
        // Keeps only scripts not recorded by an earlier call; for example, `[a.js, b.js]` with
        // `a.js` already recorded leaves `[b.js]`.
        val packageJss = allPackageJss.filter {
            requestIdentifier.isPackageJsRecorded(it).not()
        }
        FLog.d("WebViewEngine", "loadPackageJs packageJss: $packageJss")
        if (packageJss.isEmpty()) {
            FLog.d("WebViewEngine", "loadPackageJs packageJss is empty")
            // Every script was recorded before. If all of them are already marked loaded, the
            // caller is answered now; otherwise it waits on a pending record until the earlier
            // injection finishes.
            if (requestIdentifier.isPackageJssLoaded(allPackageJss)) {
                FLog.d("WebViewEngine", "loadPackageJs all packages js is load completed")
                valueCallback.onReceiveValue(null)
            } else {
                createPendingInjectPackageJsRecord(allPackageJss, valueCallback)
            }
            return
        }
        // Scripts are recorded before injection, so an overlapping call filters them out and takes
        // the pending-record path instead of inserting duplicate tags.
        requestIdentifier.recordPackageJss(packageJss)
        val packageJssContent = packageJss.joinToString("\n") { packageJs ->
            """
                <script charset="utf-8" src="$packagePath/$packageJs" type="text/javascript"></script>    
            """.trimIndent()
        }
        FLog.d("WebViewEngine", "loadPackageJs content: $packageJssContent")
        // Wrapping the tags in a JSON object escapes quotes and newlines, so the script becomes
        // `window.injectHtml(document.head, {"content":"..."}, "<uuid>")` as valid JavaScript.
        val injectHtmlContent = JSONObject().put("content", packageJssContent).toString()
        val callbackId = createInjectHtmlRecord(packageJss, valueCallback)
        val script = "javascript:window.injectHtml(document.head, $injectHtmlContent, \"$callbackId\")"
        injectPackagesJs(packageJss, script, valueCallback)
    }

    /**
     * Stores the scripts and callback under a fresh UUID and returns that id, which is embedded in
     * the `injectHtml` call so the page can echo it back.
     */
    private fun createInjectHtmlRecord(packageJss: List<String>, valueCallback: ValueCallback<String>): String {
        val callbackId = UUID.randomUUID().toString()
        val packageJsRecord = ServiceInjectPackageJSRecord(callbackId, packageJss, valueCallback)
        injectHtmlRecords[callbackId] = packageJsRecord
        FLog.d("WebViewEngine", "createInjectHtmlRecord: $packageJsRecord")
        return callbackId
    }

    /**
     * Expects a JSON string with a `callbackId`. Blank, malformed or unknown ids are ignored. A
     * match marks its scripts loaded, calls the callback with the callback id rather than null,
     * and then drops the record.
     */
    private fun checkInjectHtmlRecords(paramsString: String?) {
        FLog.d("WebViewEngine", "checkInjectHtmlRecords paramsString: $paramsString")
        if (paramsString.isNullOrBlank()) {
            return
        }
        val params = try {
            JSONObject(paramsString)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        params ?: return
        val callbackId = params.optString("callbackId")
        if (callbackId.isNullOrBlank()) {
            return
        }
        FLog.d("WebViewEngine", "checkInjectHtmlRecords injectHtmlCallbacks: $injectHtmlRecords")
        val serviceInjectPackageJsRecord = injectHtmlRecords[callbackId]
        FLog.d("WebViewEngine", "checkInjectHtmlRecords serviceInjectPackageJsRecord: $serviceInjectPackageJsRecord")
        serviceInjectPackageJsRecord ?: return
        getPackageManager().markPackageJssLoaded(serviceInjectPackageJsRecord.packageJSs)
        serviceInjectPackageJsRecord.valueCallback.onReceiveValue(callbackId)
        injectHtmlRecords.remove(callbackId)
    }

    /**
     * The evaluation result comes back as a JSON-quoted string, so surrounding quotes are stripped
     * first. A null or blank result schedules a step 200 ms later that marks the scripts loaded,
     * drains pending records and passes null to the callback. A non-blank result triggers nothing
     * here.
     */
    private fun injectPackagesJs(packageJss: List<String>, script: String, valueCallback: ValueCallback<String>) {
        FLog.d("WebViewEngine", "injectPackagesJs $script")

        serviceWebView.executeJavaScript(script,
            object : ValueCallback<String> {
                override fun onReceiveValue(message: String?) {
                    FLog.d("WebViewEngine", "injectPackagesJs $script, $message")
                    var data: String? = message
                    if (data != null) {
                        data = data.removePrefix("\"").removeSuffix("\"")
                    }
                    if (data.isNullOrBlank()) {
                        serviceWebView.postDelayed({
                            getPackageManager().markPackageJssLoaded(packageJss)
                            checkPendingInjectPackageJsRecords()
                            valueCallback.onReceiveValue(null)
                        }, 200L)
                    }
                }
            }
        )
    }

    /**
     * Same package reading as `loadPackages`, but it first adds `common.app.js` in lazy-loading
     * mode, or `pageframe.js` otherwise, if that script is not yet recorded. Each new script is
     * recorded as it is added. The callback only logs.
     */
    override fun injectPackageJss(packageList: List<Package>) {
        val requestIdentifier = getPackageManager()
        val packageDir = requestIdentifier.getPackageDir()
        val packageDirPath = FileUtil.toFileUrl(packageDir)
        val packageJss = arrayListOf<String>()
        val lazyLoading = getFinAppInfo().isLazyLoading
        // Holds at most the base script tag at this point; package scripts are appended below with
        // a newline after each tag.
        var packageJssContent = ""
        if (lazyLoading) {
            if (!requestIdentifier.isPackageJsRecorded("common.app.js")) {
                requestIdentifier.recordPackageJs("common.app.js")
                packageJss.add("common.app.js")
                val packageJs = "<script charset=\"utf-8\" src=\"$packageDirPath/common.app.js\" type=\"text/javascript\"></script>\n"
                packageJssContent = packageJs
            }
        } else {
            if (!requestIdentifier.isPackageJsRecorded("pageframe.js")) {
                requestIdentifier.recordPackageJs("pageframe.js")
                packageJss.add("pageframe.js")
                val packageJs = "<script charset=\"utf-8\" src=\"$packageDirPath/pageframe.js\" type=\"text/javascript\"></script>\n"
                packageJssContent = packageJs
            }
        }
        packageList.map { pkg ->
            try {
                val packageJsFilename = if (EncryptUtil.encryptEnabled(getAppConfig().appId)) PackageManager2.getDecryptKey() else PackageManager2.getPackageConfigFilename(pkg)
                val text = if (EncryptUtil.encryptEnabled(getAppConfig().appId)) {
                    val encryptedData = EncryptUtil.readFileBytes("${packageDir.absolutePath}${File.separator}${pkg.name}${StorageUtil.packageFileSuffix}")
                    val decryptKey = packageJsFilename
                    val data = EncryptUtil.decrypt(encryptedData, decryptKey)
                    String(data)
                } else File("$packageDir/$packageJsFilename").readText()
                JSONObject(text).let {
                    (if (lazyLoading) "lazyCodes" else "links").run {
                        it.optJSONArray(this)?.toList<String>()?.map {
                            if (it == "appservice.app.js") {
                                PackageManager2.getAppServiceJsName(pkg)
                            } else {
                                it
                            }
                        }.also {
                            FLog.d("WebViewEngine", "loadPackageJs $this : $it")
                        }
                    }
                } ?: listOf()
            } catch (e: Exception) {
                e.printStackTrace()
                listOf<String>()
            }
        }.flatten().forEach {
            if (!requestIdentifier.isPackageJsRecorded(it)) {
                requestIdentifier.recordPackageJs(it)
                packageJss.add(it)
                packageJssContent += "<script charset=\"utf-8\" src=\"$packageDirPath/$it\" type=\"text/javascript\"></script>\n"
            }
        }
        FLog.d("WebViewEngine", "injectPackageJss content: $packageJssContent")
        // Injects only when at least one new script was added; if every script was already
        // recorded, the call has no effect.
        if (packageJssContent.isNotBlank()) {
            val packageInjectCallback = ValueCallback<String> {
                FLog.d("WebViewEngine", "packageInjectCallback $it")
            }
            val injectHtmlContent = JSONObject().put("content", packageJssContent).toString()
            val script = "javascript:window.injectHtml(document.head, $injectHtmlContent, \"${createInjectHtmlRecord(packageJss, packageInjectCallback)}\")"
            injectPackagesJs(packageJss, script, packageInjectCallback)
        }
    }

    /**
     * `injectHtmlCallback` is handled here, with the `method` argument carrying the parameters
     * JSON and `cbID` left unused; every other service goes to the superclass.
     */
    override fun onBridgeInvoke(service: String?, method: String?, cbID: String) {
        when (service) {
            "injectHtmlCallback" -> {
                onInjectHtmlCallback(method)
                return
            }
            else -> super.onBridgeInvoke(service, method, cbID)
        }
    }

    /**
     * The matching record is resolved first because that step marks its scripts loaded, so pending
     * records waiting on the same scripts can complete in this same call.
     */
    private fun onInjectHtmlCallback(paramsString: String?) {
        FLog.d("WebViewEngine", "onInjectHtmlCallback $paramsString")
        checkInjectHtmlRecords(paramsString)
        checkPendingInjectPackageJsRecords()
    }

    /**
     * Each pending record whose whole script list is now loaded gets null and is removed through
     * the iterator, which allows removal while the map is being iterated.
     */
    private fun checkPendingInjectPackageJsRecords() {
        FLog.d("WebViewEngine", "checkPendingInjectPackageJsRecords start: $pendingInjectPackageJsRecords")
        if (pendingInjectPackageJsRecords.isNotEmpty()) {
            val iterator = pendingInjectPackageJsRecords.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                val packageJsRecord = item.value
                if (getPackageManager().isPackageJssLoaded(packageJsRecord.packageJSs)) {
                    packageJsRecord.valueCallback.onReceiveValue(null)
                    iterator.remove()
                }
            }
        }
        FLog.d("WebViewEngine", "checkPendingInjectPackageJsRecords end: $pendingInjectPackageJsRecords")
    }

    private fun isPackageJsLoaded(): Boolean {
        return getPackageManager().hasLoadedPackageJs()
    }

    /**
     * Paths are relative to the mini-app source directory. With encryption enabled, the decrypted
     * bytes are returned as a string, or null when the bytes are unavailable. Otherwise an
     * existing plain file is read, and null is returned when it does not exist.
     */
    override fun loadScript(path: String): String? {
        val miniAppSourcePath = getAppConfig().getMiniAppSourcePath(getActivity())
        if (EncryptUtil.encryptEnabled(getAppConfig().appId)) {
            val resultBytes = ResourceLoadUtil.readDecryptedBytes(getHost(), path, miniAppSourcePath)
            return resultBytes?.run {
                // `String(ByteArray)` decodes with the platform default charset, which is UTF-8 on
                // Android.
                String(this)
            }
        } else {
            val file = File(miniAppSourcePath, path)
            if (file.exists()) {
                return FileUtil.readFileToString(file)
            }
        }
        return null
    }

    override fun destroy() {
        // Accessing the lazy view here creates it if it has never been used.
        serviceWebView.destroy()
    }

    override fun executeJavaScript(script: String, valueCallback: ValueCallback<String>?) {
        serviceWebView.executeJavaScript(script, valueCallback)
    }

    fun getWebViewTag(): String {
        // The format is `webview:<viewId>`, which is the title `initialize` and `onReceivedTitle`
        // keep on the page in remote-debug mode.
        return "webview:${serviceWebView.viewId}"
    }

    fun makeBackgroundTransparent() {
        // Makes only the view's background transparent; any background the page content draws
        // itself still shows.
        serviceWebView.setBackgroundColor(Color.TRANSPARENT)
    }

    companion object
}
