/*
 * Every callback funnels into log, which looks up the start time that callStart stored for the
 * same tag and prints the time elapsed since then. callStart must therefore come first for a tag;
 * stages logged without it show +0ms. onEvent closes the tag by removing its start time, while
 * callEnd, callFailed and canceled only log, so timing stays available until the result arrives.
 * The map is concurrent because OkHttp fires the events of different calls on different threads.
 */
package app.net.events;

import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The listener App puts in moduleList: logs each stage of a call under the call's tag, with the
 * milliseconds since its callStart, and the call's result ("0" done, "1" failed) from onEvent.
 */
public class NetworkEventLogger implements NetworkEventListener {
    /**
     * One Logcat tag for every line, so the stages of all calls can be filtered together.
     */
    public static final String LOG_TAG = "NetworkEvent";
    /**
     * Keyed by tag, not by Call, so two calls sharing a tag overwrite each other's start time.
     */
    public final Map<String, Long> startTimes = new ConcurrentHashMap<>();

    private void log(Call call, String tag, String stage, Object detail) {
        // A missing start (no callStart yet, or onEvent already ran) gives elapsed 0 instead of a
        // NullPointerException from unboxing.
        Long start = startTimes.get(tag);
        // elapsedRealtime is monotonic and ignores wall-clock changes; a start of 10000 and a
        // current value of 10350 log +350ms.
        long elapsed = start == null ? 0 : SystemClock.elapsedRealtime() - start;
        // Line format: tag, URL, stage, +elapsed ms, then the detail's toString only when detail
        // is non-null, for example "7 <url> dnsStart +12ms <host>".
        Log.d(LOG_TAG, tag + " " + call.request().url() + " " + stage + " +" + elapsed + "ms" + (detail == null ? "" : " " + detail));
    }

    @Override
    public void callStart(Call call, String tag) {
        // Stored before logging, so the callStart line itself prints about +0ms, with the request
        // method as its detail.
        startTimes.put(tag, SystemClock.elapsedRealtime());
        log(call, tag, "callStart", call.request().method());
    }

    @Override
    public void onEvent(Call call, String event, String detail, String tag) {
        // Logged before removal so the result line still carries the total elapsed time; any later
        // stage with the same tag prints +0ms.
        log(call, tag, "result", event + " " + detail);
        startTimes.remove(tag);
    }

    @Override
    public void callEnd(Call call, String tag) {
        // callEnd keeps the start time; only onEvent removes it, so the result can still be timed
        // after callEnd.
        log(call, tag, "callEnd", null);
    }

    @Override
    public void callFailed(Call call, IOException ioe, String tag) {
        // String concatenation logs the exception's toString (class and message); no stack trace
        // is written.
        log(call, tag, "callFailed", ioe);
    }

    @Override
    public void canceled(Call call, String tag) {
        log(call, tag, "canceled", null);
    }

    @Override
    public void proxySelectStart(Call call, HttpUrl url, String tag) {
        log(call, tag, "proxySelectStart", null);
    }

    @Override
    public void proxySelectEnd(Call call, HttpUrl url, List<Proxy> proxies, String tag) {
        // The proxy list and, below, the address list are logged through their toString.
        log(call, tag, "proxySelectEnd", proxies);
    }

    @Override
    public void dnsStart(Call call, String domainName, String tag) {
        log(call, tag, "dnsStart", domainName);
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList, String tag) {
        log(call, tag, "dnsEnd", inetAddressList);
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, String tag) {
        // connectStart logs the target address; connectEnd logs the negotiated protocol instead.
        log(call, tag, "connectStart", inetSocketAddress);
    }

    @Override
    public void secureConnectStart(Call call, String tag) {
        log(call, tag, "secureConnectStart", null);
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake, String tag) {
        // handshake is checked for null before its TLS version is read; with null the line has no
        // detail.
        log(call, tag, "secureConnectEnd", handshake == null ? null : handshake.tlsVersion());
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, String tag) {
        log(call, tag, "connectEnd", protocol);
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe, String tag) {
        // Only the exception is logged; the address, proxy and protocol arguments are not printed.
        log(call, tag, "connectFailed", ioe);
    }

    @Override
    public void connectionAcquired(Call call, Connection connection, String tag) {
        log(call, tag, "connectionAcquired", null);
    }

    @Override
    public void connectionReleased(Call call, Connection connection, String tag) {
        log(call, tag, "connectionReleased", null);
    }

    @Override
    public void requestHeadersStart(Call call, String tag) {
        log(call, tag, "requestHeadersStart", null);
    }

    @Override
    public void requestHeadersEnd(Call call, Request request, String tag) {
        log(call, tag, "requestHeadersEnd", null);
    }

    @Override
    public void requestBodyStart(Call call, String tag) {
        log(call, tag, "requestBodyStart", null);
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount, String tag) {
        // Byte counts are appended as text, for example "2048 bytes".
        log(call, tag, "requestBodyEnd", byteCount + " bytes");
    }

    @Override
    public void requestFailed(Call call, IOException ioe, String tag) {
        log(call, tag, "requestFailed", ioe);
    }

    @Override
    public void responseHeadersStart(Call call, String tag) {
        log(call, tag, "responseHeadersStart", null);
    }

    @Override
    public void responseHeadersEnd(Call call, Response response, String tag) {
        // Only the HTTP status code is logged as detail, not the headers.
        log(call, tag, "responseHeadersEnd", response.code());
    }

    @Override
    public void responseBodyStart(Call call, String tag) {
        log(call, tag, "responseBodyStart", null);
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount, String tag) {
        log(call, tag, "responseBodyEnd", byteCount + " bytes");
    }

    @Override
    public void responseFailed(Call call, IOException ioe, String tag) {
        log(call, tag, "responseFailed", ioe);
    }
}
