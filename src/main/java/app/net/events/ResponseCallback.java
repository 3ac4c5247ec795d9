/*
 * OkHttp callback that forwards each outcome to a TaskCallback. A reply becomes a success message
 * holding the status code and body text, and any failure becomes an error message. Both paths end
 * with a finish message.
 */
package app.net.events;

import app.network.http.HttpHelper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ResponseCallback implements Callback {
    public final TaskCallback callback;

    public ResponseCallback(HttpHelper manager, TaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        callback.postError(e, e.getMessage());
        callback.postFinish();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            int statusCode = response.code();
            // The body is read whatever the status code, so a 404 still goes out as a success
            // message with statusCode 404.
            String responseBody = response.body().string();
            TaskCallback callback = this.callback;
            callback.sendOrDispatch(callback.obtainMessage(0, new Object[]{Integer.valueOf(statusCode), responseBody}));
            this.callback.postFinish();
        } catch (Exception error) {
            this.callback.postError(error, error.getMessage());
            this.callback.postFinish();
        }
    }
}
