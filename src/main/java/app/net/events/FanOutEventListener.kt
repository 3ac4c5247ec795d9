/*
 * Forwards OkHttp's per-call network events to a list of NetworkEventListener modules, adding a
 * string id that every event of one call shares. FACTORY builds one instance per Call, giving it a
 * time-based id and the listener list from App.moduleList. OkHttp then drives the overrides in its
 * own event order. Each override walks the list by index and passes on the same arguments plus the
 * id, and it catches and prints any Exception instead of rethrowing it into OkHttp. The two final
 * events, callEnd and callFailed, also send every listener an onEvent summary with a result code.
 */
package app.net.events

import com.zenrotor.osm.App
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.HttpUrl
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.Random

/**
 * EventListener扩展类
 * 分发EventListener事件，用于分发扩展事件
 */
class FanOutEventListener(callId: String?, var listeners: List<NetworkEventListener>?) : EventListener() {

    /**
     * Kotlin's toString on a nullable String returns the text "null" for a null argument, so this
     * field is never null and every listener receives some id string.
     */
    private val callId: String = callId.toString()

    companion object {
        // OkHttp calls a Factory's create once per Call, so each call gets its own fan-out
        // instance and its own id for all of its events.
        val FACTORY = object : Factory {
            override fun create(call: Call): EventListener {
                // The id is a numeric Long sum, not string concatenation: the current epoch
                // milliseconds plus an offset from 100 to 999, since nextInt(900) yields 0 to 899.
                // For example, millis of 5000 with nextInt returning 42 gives 5000 + 142 = 5142,
                // which is sent as "5142".
                val callId = System.currentTimeMillis() + (100 + Random().nextInt(900))
                // The list reference is read when the call's listener is created. If the module
                // list is null or empty, every override below forwards nothing for this call.
                return FanOutEventListener(callId.toString(), App.moduleList as List<NetworkEventListener>?)
            }
        }
    }

    override fun requestHeadersStart(call: Call) {
        // A single try covers the whole loop. If the listener at index i throws, dispatch of this
        // event stops there and the listeners after i miss it. The exception is printed and
        // swallowed, so the HTTP call continues. Errors, as opposed to Exceptions, are not caught.
        // Every override below follows this same pattern.
        try {
            // Listeners are invoked in list order, and each one receives this instance's callId
            // rather than a per-listener value.
            if (listeners != null && listeners!!.size > 0) {
                for (index in listeners!!.indices) {
                    listeners!![index].requestHeadersStart(call,this.callId)
                }
            }
        }catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
        try {
            if (listeners != null && listeners!!.size > 0) {
                for (index in listeners!!.indices) {
                    listeners!![index].responseHeadersEnd(call,response,this.callId)
                }
            }
        }catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun requestFailed(call: Call, ioe: IOException) {
        super.requestFailed(call, ioe)
        try {
            if (listeners != null && listeners!!.size > 0) {
                for (index in listeners!!.indices) {
                    listeners!![index].requestFailed(call,ioe,this.callId)
                }
            }
        }catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * OkHttp reports this event first for a call, so this is normally where listeners first see
     * this callId.
     */
    override fun callStart(call: Call) {
        try {
            if (listeners != null && listeners!!.size > 0) {
                for (index in listeners!!.indices) {
                    listeners!![index].callStart(call,this.callId)
                }
            }
        }catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Cancellation is forwarded as is and produces no onEvent summary here. Only callEnd and
     * callFailed emit onEvent.
     */
    override fun canceled(call: Call) {
        try {
            if (listeners != null && listeners!!.size > 0) {
                for (index in listeners!!.indices) {
                    listeners!![index].canceled(call,this.callId)
                }
            }
        }catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun connectStart(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
    ) {
        try {
            if (listeners != null && listeners!!.size > 0) {
                for (index in listeners!!.indices) {
                    listeners!![index].connectStart(call,inetSocketAddress,proxy,this.callId)
                }
            }
        }catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A failed connect does not end the call, because OkHttp may try another route. Listeners can
     * therefore see several connectStart and connectFailed rounds under one callId before callEnd
     * or callFailed.
     */
    override fun connectFailed(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?,
        ioe: IOException,
    ) { //连接失败，即通道创建失败
        try {
            if (listeners != null && listeners!!.size > 0) {
                for (index in listeners!!.indices) {
                    listeners!![index].connectFailed(
                        call,
                        inetSocketAddress,
                        proxy,
                        protocol,
                        ioe,
                        this.callId
                    )
                }
            }
        }catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun connectEnd(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?,
    ) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol)
        try {
            if (listeners != null && listeners!!.size > 0) {
                for (index in listeners!!.indices) {
                    listeners!![index].connectEnd(call,inetSocketAddress,proxy,protocol,this.callId)
                }
            }
        }catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Releasing closes the matching connectionAcquired. With retries or redirects, several acquire
     * and release pairs can carry the same callId.
     */
    override fun connectionReleased(call: Call, connection: Connection) {
        super.connectionReleased(call, connection)
        try {
            if (listeners != null && listeners!!.size > 0) {
                for (index in listeners!!.indices) {
                    listeners!![index].connectionReleased(call,connection,this.callId)
                }
            }
        }catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun connectionAcquired(call: Call, connection: Connection) {
        super.connectionAcquired(call, connection)
        try {
            if (listeners != null && listeners!!.size > 0) {
                for (index in listeners!!.indices) {
                    listeners!![index].connectionAcquired(call,connection,this.callId)
                }
            }
        }catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) { // DNS查询后调用
        try {
            if (listeners != null && listeners!!.size > 0) {
                for (index in listeners!!.indices) {
                    listeners!![index].dnsEnd(call,domainName,inetAddressList,this.callId)
                }
            }
        }catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Together with proxySelectStart, this brackets proxy lookup for the url, which OkHttp
     * performs before dnsStart and dnsEnd.
     */
    override fun proxySelectEnd(call: Call, url: HttpUrl, proxies: List<Proxy>) {// 代理列表
        try {
            if (listeners != null && listeners!!.size > 0) {
                for (index in listeners!!.indices) {
                    listeners!![index].proxySelectEnd(call,url,proxies,this.callId)
                }
            }
        }catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun proxySelectStart(call: Call, url: HttpUrl) { //HttpUrl url 请求的地址
        try {
            if (listeners != null && listeners!!.size > 0) {
                for (index in listeners!!.indices) {
                    listeners!![index].proxySelectStart(call,url,this.callId)
                }
            }
        }catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }


    /**
     * byteCount is the number of request body bytes written, as reported by OkHttp. Calls without
     * a body do not reach this event.
     */
    override fun requestBodyEnd(call: Call, byteCount: Long) { // 获得请求体长度 byteCount
        try {
            if (listeners != null && listeners!!.size > 0) {
                for (index in listeners!!.indices) {
                    listeners!![index].requestBodyEnd(call,byteCount,this.callId)
                }
            }
        }catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun dnsStart(call: Call, domainName: String) {
        try {
            if (listeners != null && listeners!!.size > 0) {
                for (index in listeners!!.indices) {
                    listeners!![index].dnsStart(call,domainName,this.callId)
                }
            }
        }catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each listener receives callFailed and then onEvent with result "1" and the
     * IOException message. That message may be null.
     */
    override fun callFailed(call: Call, ioe: IOException) {
        try {
            if (listeners != null && listeners!!.size > 0) {
                for (index in listeners!!.indices) {
                    // Both listener calls sit inside the one try. If callFailed throws for
                    // listener i, that listener's onEvent and every later listener's events are
                    // skipped.
                    listeners!![index].callFailed(call,ioe,this.callId)
                    // 请求结果："1" 表示失败
                    listeners!![index].onEvent(call, "1", ioe.message, this.callId)
                }
            }
        }catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun requestBodyStart(call: Call) {
        try {
            if (listeners != null && listeners!!.size > 0) {
                for (index in listeners!!.indices) {
                    listeners!![index].requestBodyStart(call,this.callId)
                }
            }
        }catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun requestHeadersEnd(call: Call, request: Request) {
        try {
            if (listeners != null && listeners!!.size > 0) {
                for (index in listeners!!.indices) {
                    listeners!![index].requestHeadersEnd(call,request,this.callId)
                }
            }
        }catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun responseBodyStart(call: Call) {
        try {
            if (listeners != null && listeners!!.size > 0) {
                for (index in listeners!!.indices) {
                    listeners!![index].responseBodyStart(call,this.callId)
                }
            }
        }catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * byteCount is the number of response body bytes read, as reported by OkHttp.
     */
    override fun responseBodyEnd(call: Call, byteCount: Long) { // 获得响应体长度 byteCount
        try {
            if (listeners != null && listeners!!.size > 0) {
                for (index in listeners!!.indices) {
                    listeners!![index].responseBodyEnd(call,byteCount,this.callId)
                }
            }
        }catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun responseFailed(call: Call, ioe: IOException) {
        super.responseFailed(call, ioe)
        try {
            if (listeners != null && listeners!!.size > 0) {
                for (index in listeners!!.indices) {
                    listeners!![index].responseFailed(call,ioe,this.callId)
                }
            }
        }catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * OkHttp finishes a call with either callEnd or callFailed. Each listener therefore gets
     * exactly one onEvent summary per call: "0" with an empty message here, or "1" on
     * failure.
     */
    override fun callEnd(call: Call) { //结束Call
        try {
            if (listeners != null && listeners!!.size > 0) {
                for (index in listeners!!.indices) {
                    // callEnd and onEvent are delivered to one listener before the next listener
                    // gets either. An exception from callEnd skips that listener's "0" summary and
                    // all later listeners.
                    listeners!![index].callEnd(call,this.callId)
                    // 请求结果："0" 表示完成
                    listeners!![index].onEvent(call, "0", "", this.callId)
                }
            }
        }catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This event is reached only for TLS connections, after secureConnectStart. The handshake may
     * be null and is forwarded unchanged.
     */
    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
        try {
            if (listeners != null && listeners!!.size > 0) {
                for (index in listeners!!.indices) {
                    listeners!![index].secureConnectEnd(  call,
                        handshake,this.callId)
                }
            }
        }catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun secureConnectStart(call: Call) {
        try {
            if (listeners != null && listeners!!.size > 0) {
                for (index in listeners!!.indices) {
                    listeners!![index].secureConnectStart(call,this.callId)
                }
            }
        }catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Response header events follow the request phase, so listeners see them after
     * requestHeadersEnd and any request body events.
     */
    override fun responseHeadersStart(call: Call) {
        try {
            if (listeners != null && listeners!!.size > 0) {
                for (index in listeners!!.indices) {
                    listeners!![index].responseHeadersStart(call,this.callId)
                }
            }
        }catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

}
