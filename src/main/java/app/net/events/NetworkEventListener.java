package app.net.events;

import i.d0;
import i.e0;
import i.i0;
import i.w;
import i.y;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

/**
 * Gets notified at each stage of an HTTP call, and every callback also receives the tag given with
 * the call.
 */
public interface NetworkEventListener {

    /**
     * Most stages come as start/end pairs, such as dns, proxy select, connect, secure connect,
     * request and response headers and bodies.
     */
    void requestBodyEnd(i.e_2 call, long byteCount, String tag);

    void connectionAcquired(i.e_2 call, i.k_2 connection, String tag);

    void responseBodyEnd(i.e_2 call, long byteCount, String tag);

    void callStart(i.e_2 call, String tag);

    void connectionReleased(i.e_2 call, i.k_2 connection, String tag);

    /**
     * The failure callbacks pass the IOException that ended the call or stage.
     */
    void callFailed(i.e_2 call, IOException ioe, String tag);

    void connectEnd(i.e_2 call, InetSocketAddress inetSocketAddress, Proxy proxy, d0 protocol, String tag);

    /**
     * A generic hook that takes a free-form event name and detail text.
     */
    void onEvent(i.e_2 call, String event, String detail, String tag);

    void requestHeadersEnd(i.e_2 call, e0 request, String tag);

    void callEnd(i.e_2 call, String tag);

    void secureConnectEnd(i.e_2 call, w handshake, String tag);

    void dnsStart(i.e_2 call, String domainName, String tag);

    void proxySelectEnd(i.e_2 call, y url, List<Proxy> proxies, String tag);

    void secureConnectStart(i.e_2 call, String tag);

    void dnsEnd(i.e_2 call, String domainName, List<InetAddress> inetAddressList, String tag);

    void requestFailed(i.e_2 call, IOException ioe, String tag);

    void responseFailed(i.e_2 call, IOException ioe, String tag);

    void connectStart(i.e_2 call, InetSocketAddress inetSocketAddress, Proxy proxy, String tag);

    void requestHeadersStart(i.e_2 call, String tag);

    void requestBodyStart(i.e_2 call, String tag);

    void responseHeadersStart(i.e_2 call, String tag);

    void responseBodyStart(i.e_2 call, String tag);

    void responseHeadersEnd(i.e_2 call, i0 response, String tag);

    void canceled(i.e_2 call, String tag);

    void connectFailed(i.e_2 call, InetSocketAddress inetSocketAddress, Proxy proxy, d0 protocol, IOException ioe, String tag);

    void proxySelectStart(i.e_2 call, y url, String tag);
}
