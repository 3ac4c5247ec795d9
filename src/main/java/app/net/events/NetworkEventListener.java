/*
 * Callback contract that follows the stages of an OkHttp call: DNS, proxy selection, connecting,
 * TLS, request and response headers and bodies, connection use, end, failure and cancel. Every
 * method also receives a String tag, which lets one listener tell calls apart.
 */
package app.net.events;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public interface NetworkEventListener {

    void requestBodyEnd(Call call, long byteCount, String tag);

    void connectionAcquired(Call call, Connection connection, String tag);

    void responseBodyEnd(Call call, long byteCount, String tag);

    void callStart(Call call, String tag);

    void connectionReleased(Call call, Connection connection, String tag);

    void callFailed(Call call, IOException ioe, String tag);

    /**
     * connectEnd gets the same address and proxy as connectStart, plus a Protocol.
     */
    void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, String tag);

    /**
     * onEvent is a general hook that takes an event name and detail text alongside the call and
     * tag.
     */
    void onEvent(Call call, String event, String detail, String tag);

    void requestHeadersEnd(Call call, Request request, String tag);

    void callEnd(Call call, String tag);

    void secureConnectEnd(Call call, Handshake handshake, String tag);

    void dnsStart(Call call, String domainName, String tag);

    void proxySelectEnd(Call call, HttpUrl url, List<Proxy> proxies, String tag);

    void secureConnectStart(Call call, String tag);

    /**
     * dnsEnd pairs the domain name with the resolved list of InetAddress.
     */
    void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList, String tag);

    /**
     * requestFailed, responseFailed and callFailed each pass the IOException along with the call
     * and tag.
     */
    void requestFailed(Call call, IOException ioe, String tag);

    void responseFailed(Call call, IOException ioe, String tag);

    void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, String tag);

    void requestHeadersStart(Call call, String tag);

    void requestBodyStart(Call call, String tag);

    void responseHeadersStart(Call call, String tag);

    void responseBodyStart(Call call, String tag);

    void responseHeadersEnd(Call call, Response response, String tag);

    /**
     * canceled carries no exception, only the call and tag.
     */
    void canceled(Call call, String tag);

    /**
     * connectFailed carries the address, proxy and Protocol as well as the IOException.
     */
    void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe, String tag);

    void proxySelectStart(Call call, HttpUrl url, String tag);
}
