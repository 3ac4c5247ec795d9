/*
 * OkHttp callback that only logs under the "post" tag: a failed call logs its exception and a
 * completed call logs its full response body.
 */
package app.net;

import android.util.Log;

import com.zenrotor.osm.push.MyIntentService;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class PostCallback implements Callback {
    public PostCallback(MyIntentService myIntentService) {
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.d("post", "onFailure: " + e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // string() reads the whole body into memory and closes it.
        Log.d("post", "doPostAsync: " + response.body().string());
    }
}
