/*
 * Push SDK log sink that writes each message to logcat at info level under the PUSH_LOG tag.
 */
package app.home.handlers;

import android.util.Log;

import com.igexin.sdk.IUserLoggerInterface;
import com.zenrotor.osm.home.HomeActivity;

public class PushLogger implements IUserLoggerInterface {
    public PushLogger(HomeActivity activity) {
    }

    @Override
    public void log(String str) {
        Log.i("PUSH_LOG", str);
    }
}
