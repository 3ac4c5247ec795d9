package app.net.events;

import i.i0;

import java.net.HttpURLConnection;
import java.util.Objects;

public final class HttpResponseMapper implements g.a.p.c_2 {
    @Override
    public Object a(Object o) throws Exception {
        i0 response = (i0) o;
        // Only codes 200 to 299 count as success, e.g. 204 passes and 404 fails.
        if (HttpURLConnection.HTTP_OK <= response.j && response.j < HttpURLConnection.HTTP_MULT_CHOICE) {
            String result = response.m.d();
            // 请求成功
            Objects.requireNonNull(result, "The item is null");
            return new g.a.q.e.c.i_2<>(result);
        } else {
            // 请求失败，返回错误信息的Observable
            response.m.close(); // 关闭响应体

            HttpException exception = new HttpException("请求失败，状态码：" + response.j, response.j);
            return new g.a.q.e.c.f_2<>(new g.a.q.b.a.d_2<>(exception));
        }
    }
}
