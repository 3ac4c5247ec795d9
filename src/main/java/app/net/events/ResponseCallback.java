package app.net.events;

import i.i0;

import java.io.IOException;

/**
 * Passes a request's outcome to a TaskCallback: status and body as message 0, or an error, and
 * finish in every case.
 */
public class ResponseCallback implements i.f_2 {
    public final TaskCallback callback;

    public ResponseCallback(HttpManager manager, TaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(i.e_2 call, IOException e) {
        e.printStackTrace();
        callback.postError(e, e.getMessage());
        callback.postFinish();
    }

    @Override
    public void onResponse(i.e_2 call, i0 response) throws IOException {
        try {
            int statusCode = response.j;
            String responseBody = response.m.d();
            TaskCallback callback = this.callback;
            // The body is delivered whatever the status code, so non-2xx responses also reach
            // onSuccess.
            callback.sendOrDispatch(callback.obtainMessage(0, new Object[]{Integer.valueOf(statusCode), responseBody}));
            this.callback.postFinish();
        } catch (Exception error) {
            // Errors while reading the response become an error event instead of escaping.
            this.callback.postError(error, error.getMessage());
            this.callback.postFinish();
        }
    }
}
