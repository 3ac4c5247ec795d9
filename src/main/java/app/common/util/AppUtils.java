/*
 * Static helpers with no shared state. Every response parser begins with parseResponse, which
 * fills label and key and leaves value for the parser to set. bindLifecycle is applied to each
 * subscription so it ends with the owning fragment. The window, size and time helpers are
 * independent one-shot calls.
 */
package app.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.vincent.videocompressor.VideoCompress;
import com.zenrotor.osm.R;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.model.GenericRecord;

/**
 * Helpers shared by the screens: toasts, the response envelope, Rx lifecycle binding, the
 * permission tip, video compression, time and size conversions.
 */
public class AppUtils {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reads the envelope {code, msg, data}: code goes to label and msg to key. value is left for
     * the caller, which knows the shape of data.
     */
    public static <T> GenericRecord<T> parseResponse(JSONObject json) {
        GenericRecord<T> record = new GenericRecord<>();
        // optString returns an empty string for a missing field, so label is never null and a
        // check such as "200".equals(label) just fails on a malformed envelope.
        record.label = json.optString("code");
        record.key = json.optString("msg");
        return record;
    }

    /**
     * Disposes the subscription when the owner reaches the event matching the one it was
     * subscribed in (e.g. onDestroy for a subscription made in onCreate).
     */
    public static <T> AutoDisposeConverter<T> bindLifecycle(LifecycleOwner owner) {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner));
    }

    /**
     * Shows why a permission is asked for at the top of the screen, while the system asks for
     * it. The caller dismisses it when the answer comes.
     */
    public static PopupWindow showPermissionTip(Activity activity, String title, String message) {
        // Inflated without a parent, so the root's own layout params are dropped and the
        // PopupWindow's full width and wrapped height apply instead.
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_permission_tip, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_content)).setText(message);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
        return popupWindow;
    }

    public static void compressVideo(String srcPath, String destPath, VideoCompress.CompressListener listener) {
        // Only forwards the call; progress, success and failure all arrive through listener.
        VideoCompress.compress(srcPath, destPath, listener);
    }

    public static String getCurrentTime() {
        // A new formatter is created on every call because SimpleDateFormat is not thread-safe; it
        // uses the device's default locale and time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Draws the screen under a transparent status bar when fullScreen, with dark status bar icons
     * when darkStatusText.
     */
    public static void setupWindow(Activity activity, boolean darkStatusText, boolean fullScreen) {
        Window window = activity.getWindow();
        // Flags start at zero and setSystemUiVisibility replaces the whole set, so with both
        // arguments false any earlier system UI flags are cleared.
        int flags = 0;
        if (fullScreen) {
            // The transparent status bar colour takes effect only because
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        if (darkStatusText) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }
}
