/*
 * Two ways to POST: a multipart form reported through a TaskCallback, and a JSON body returned as
 * an RxJava Observable. Each reads the Authorization token from the app prefs at call time, so a
 * token saved after login is picked up by the next request without rebuilding anything.
 */
package app.network.http;

import android.content.Context;
import android.text.TextUtils;

import app.net.events.ResponseCallback;
import app.net.events.TaskCallback;

import com.zenrotor.osm.App;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Collections;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The request helper (callers also name it app.http.HttpHelper, FormUploader and HttpManager).
 * Both forms send the stored Authorization token when there is one and go through
 * App.asyncHttpClient's client. The tag is not used.
 */
public class HttpHelper {
    /**
     * Content type for every file part, whether it comes from a File or a byte array.
     */
    public static final MediaType FILE = MediaType.get("application/octet-stream");

    /**
     * Multipart form POST: a File or byte[] value becomes a file part named by its key (file name
     * fileName, or the File's own name when fileName is empty), null values are left out, other
     * values become text fields. The callback gets onStart now, then onSuccess with the status
     * and body whatever the status, or onFailure, and onFinish last.
     */
    public static void request(int tag, String url, String fileName, Map<String, Object> params, TaskCallback callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Parts are added in the map's iteration order: a HashMap gives no fixed order, a
        // LinkedHashMap keeps insertion order.
        for (Map.Entry<String, Object> param : params.entrySet()) {
            Object value = param.getValue();
            if (value instanceof File) {
                File file = (File) value;
                // One fileName is shared by every file part of the request, so with two files and
                // fileName set, both parts carry that same name.
                body.addFormDataPart(param.getKey(), TextUtils.isEmpty(fileName) ? file.getName() : fileName,
                        RequestBody.create(file, FILE));
            } else if (value instanceof byte[]) {
                // A byte array has no name of its own, so an empty fileName falls back to the
                // parameter key; key avatar gives file name avatar.
                body.addFormDataPart(param.getKey(), TextUtils.isEmpty(fileName) ? param.getKey() : fileName,
                        RequestBody.create((byte[]) value, FILE));
            } else if (value != null) {
                // Numbers, booleans and other objects go through String.valueOf, so the Integer 3
                // becomes the text "3".
                body.addFormDataPart(param.getKey(), String.valueOf(value));
            }
        }
        Request.Builder builder = new Request.Builder().url(url).post(body.build());
        String token = App.appManager.getPrefs().getString("Authorization", "");
        // An empty result means no stored token, and then no Authorization header is sent at all
        // rather than an empty one.
        if (!TextUtils.isEmpty(token)) {
            builder.addHeader("Authorization", token);
        }
        // This dispatch comes before enqueue, so the callback hears of the start before any
        // response or failure can reach it.
        callback.sendOrDispatch(callback.obtainMessage(2, null));
        // enqueue returns at once; the outcome reaches the callback later through
        // ResponseCallback.
        App.asyncHttpClient.client.newCall(builder.build()).enqueue(new ResponseCallback(null, callback));
    }

    /**
     * JSON POST whose body the parser maps off the main thread; the result is observed on the
     * main thread.
     */
    public static <T> Observable<T> request(int tag, Context context, String url, String json,
                                            Function<? super String, ? extends T> parser) {
        String token = App.appManager.getPrefs().getString("Authorization", "");
        // With no token the header map is null rather than empty; singletonMap gives an immutable
        // one-entry map.
        Map<String, String> headers = TextUtils.isEmpty(token) ? null : Collections.singletonMap("Authorization", token);
        // Nothing is sent until subscription; the request runs on the io scheduler and parsing on
        // computation, so a slow parser does not hold an io thread, and the subscriber receives
        // only the parsed value on the main thread.
        return App.asyncHttpClient.request(url, 2, null, json, headers, 0, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .<T>map(parser)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
