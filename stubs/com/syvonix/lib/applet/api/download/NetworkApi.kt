// Stand-in for the applet runtime's network API: hands the applet's request and downloadFile calls
// (and the abort of a running task) to the runtime's request and download handlers.
package com.syvonix.lib.applet.api.download

import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.host.Host
import org.json.JSONObject

class NetworkApi(host: Host) : BaseApi(host.activity) {
    private val requestHandler = RequestModuleHandler(host)
    private val downloadHandler = DownloadModuleHandler(host)

    override fun apis() = arrayOf("request", "downloadFile", "operateRequestTask", "operateDownloadTask")

    override fun invoke(event: String, param: JSONObject, callback: ICallback) {
        when (event) {
            "request" -> requestHandler.request(event, param, callback)
            "downloadFile" -> downloadHandler.downloadFile(event, param, callback)
            "operateRequestTask" -> if (param.optString("operationType") == "abort") {
                requestHandler.abort(param.optString("taskId"))
                callback.onSuccess(null)
            }
            "operateDownloadTask" -> if (param.optString("operationType") == "abort") {
                downloadHandler.cancelTask(param.optString("taskId"))
                callback.onSuccess(null)
            }
        }
    }

    override fun onDestroy() {
        requestHandler.abortAll()
        downloadHandler.cancelAll()
    }
}
