package app.login.listener;

import android.util.Log;

import com.zenrotor.osm.login.LoginActivity;

import java.io.IOException;

/**
 * Only logs the outcome under tag "post". Neither callback changes any state.
 */
public class PostLogCallback implements i.f_2 {

        public PostLogCallback(LoginActivity activity) {}
        
        @Override
        public void onFailure(i.e_2 call, IOException e) {
                Log.d("post", "onFailure: " + e);
        }
        
        @Override
        public void onResponse(i.e_2 call, i.i0 response) throws IOException {
                Log.d("post", "doPostAsync: " + response.m.d());
        }
}
