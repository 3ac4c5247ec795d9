/*
 * Wraps one OkHttpClient whose interceptor can redirect placeholder hosts and whose cookie jar is
 * built on the given context. request builds a POST and returns an Observable that runs the call
 * only when subscribed, maps the response and retries as asked. post and postJson are shortcuts
 * that send no headers and make no retries.
 */
package app.shared.core.net;

import android.content.Context;

import app.net.events.ClientCookieJar;
import app.net.events.HttpResponseMapper;
import app.net.events.RetryTransformer;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The app's HTTP client: each request is one OkHttp call whose answer comes back as an Observable
 * of the body text. A 2xx answer gives the body, any other status fails with HttpException, and an
 * IOException is retried maxRetries times, retryDelay ms apart, before it fails with
 * NetworkException.
 */
public class EventHttpClient {
    /**
     * The content type of every body request sends: JSON text encoded as UTF-8.
     */
    public static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    /**
     * The one base-URL setting: the system property "osm.baseUrl" (e.g. http://127.0.0.1:8080/).
     * The code names placeholder hosts (*.example); when the property is set, each request to such
     * a host goes to the scheme, host and port of that base URL instead, keeping its path.
     */
    public static final Interceptor BASE_URL = chain -> {
        // The property is read on every request, so setting or clearing it affects the next call
        // without rebuilding the client. A value HttpUrl can't parse turns the rewrite off.
        Request request = chain.request();
        String base = System.getProperty("osm.baseUrl");
        HttpUrl target = base == null ? null : HttpUrl.parse(base);
        // Only hosts ending in ".example" are moved. Path, query and user info stay as built; only
        // scheme, host and port come from the base.
        if (target != null && request.url().host().endsWith(".example")) {
            HttpUrl url = request.url().newBuilder()
                    .scheme(target.scheme()).host(target.host()).port(target.port()).build();
            request = request.newBuilder().url(url).build();
        }
        return chain.proceed(request);
    };

    /**
     * Replaced as a whole by App through newBuilder(), so every setting given here carries over.
     */
    public OkHttpClient client;

    public EventHttpClient(Context context) {
        // Added as an application interceptor, so it sees each call's request once as the caller
        // built it. Follow-up requests made for redirects don't pass through it.
        client = new OkHttpClient.Builder().addInterceptor(BASE_URL).cookieJar(new ClientCookieJar(context)).build();
    }

    /**
     * Callers always pass method 2 (a JSON body) and no params, so the request is a POST of json.
     */
    public Observable<String> request(String url, int method, Map params, String json,
                                      Map<String, String> headers, int maxRetries, int retryDelay) {
        // A null json sends an empty body, still as a JSON POST; method and params don't change
        // what is sent.
        Request.Builder builder = new Request.Builder().url(url)
                .post(RequestBody.create(json == null ? "" : json, JSON));
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
        }
        Request request = builder.build();
        // fromCallable defers the call until subscription and reads client at that moment, so a
        // client App has replaced is used. Each retry resubscribes and runs a new Call, because a
        // Call executes only once. execute blocks the subscribing thread.
        return Observable.fromCallable(() -> client.newCall(request).execute())
                .flatMap(new HttpResponseMapper())
                .retryWhen(new RetryTransformer(maxRetries, retryDelay));
    }

    public Observable<String> post(String url, String json) {
        // Zero retries and zero delay, so an I/O failure is reported after the single attempt.
        return request(url, 2, null, json, null, 0, 0);
    }

    /**
     * Builds exactly the same request as post.
     */
    public Observable<String> postJson(String url, String json) {
        return request(url, 2, null, json, null, 0, 0);
    }
}
