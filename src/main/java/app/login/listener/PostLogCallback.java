/*
 * Logs the result of an OkHttp call and does nothing else. A failure logs its IOException, and a
 * response logs its whole body read as a string. The activity argument is ignored.
 */
package app.login.listener;

import android.util.Log;

import com.zenrotor.osm.login.LoginActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class PostLogCallback implements Callback {

        public PostLogCallback(LoginActivity activity) {}
        
        @Override
        public void onFailure(Call call, IOException e) {
                Log.d("post", "onFailure: " + e);
        }
        
        @Override
        public void onResponse(Call call, Response response) throws IOException {
                Log.d("post", "doPostAsync: " + response.body().string());
        }
}
