/*
 * RxJava flatMap step that turns an OkHttp Response into an Observable. A 2xx reply becomes a
 * one-item Observable of its body text, and any other reply becomes an error Observable carrying
 * HttpException.
 */
package app.net.events;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.net.HttpURLConnection;
import java.util.Objects;

import okhttp3.Response;

public final class HttpResponseMapper implements Function<Response, ObservableSource<String>> {
    @Override
    public ObservableSource<String> apply(Response response) throws Exception {
        // The range is 200 to 299 inclusive, so a 304 or a 404 goes to the error branch.
        if (HttpURLConnection.HTTP_OK <= response.code() && response.code() < HttpURLConnection.HTTP_MULT_CHOICE) {
            // string() reads the whole body into memory and closes it.
            String result = response.body().string();
            // 请求成功
            Objects.requireNonNull(result, "The item is null");
            return Observable.just(result);
        } else {
            // 请求失败，返回错误信息的Observable
            response.body().close(); // 关闭响应体

            HttpException exception = new HttpException("请求失败，状态码：" + response.code(), response.code());
            return Observable.error(exception);
        }
    }
}
