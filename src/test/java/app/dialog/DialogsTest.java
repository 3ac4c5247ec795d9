/*
 * Shows each of the app's dialogs on a plain Robolectric activity and checks what it displays and
 * when it closes: ConfirmDialog's callbacks, ToastDialog's timed dismissal, LoadingDialog ignoring
 * the back key, and BottomDialog's bottom gravity.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zenrotor.osm.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.util.ClickThrottle;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DialogsTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // ClickThrottle keeps the last click time in a static field shared across tests; resetting
        // it stops a click from an earlier test from swallowing this test's first click.
        ClickThrottle.lastTime = 0;
    }

    @Test
    public void confirmDialogCallsBackAndCancelCloses() {
        final StringBuilder calls = new StringBuilder();
        ConfirmDialog dialog = new ConfirmDialog(activity, "标题", "内容", "确定", "取消",
                new ConfirmDialog.ConfirmListener() {
                    @Override public void onConfirm() { calls.append("confirm "); }
                    @Override public void onCancel() { calls.append("cancel"); }
                });
        dialog.show();
        assertEquals("内容", dialog.contentView.getText().toString());
        dialog.sureButton.performClick();
        // Confirm runs its callback but leaves the dialog open.
        assertTrue(dialog.isShowing());
        // The cancel click comes right after the confirm click, so the throttle is reset again or
        // the click would be ignored.
        ClickThrottle.lastTime = 0;
        dialog.cancelButton.performClick();
        assertFalse(dialog.isShowing());
        assertEquals("confirm cancel", calls.toString());
    }

    @Test
    public void toastDialogDismissesItselfAfterOneAndAHalfSeconds() {
        ToastDialog dialog = new ToastDialog(activity, "已保存");
        // The text passed to showMessage replaces the one given to the constructor.
        dialog.showMessage("登录成功");
        assertEquals("登录成功", dialog.messageView.getText().toString());
        // After 1400 ms of main-looper time the dialog is still up; 100 ms more reaches 1500 ms
        // and it is gone, so dismissal is timed at 1.5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void loadingDialogShowsNoticeAndKeepsFirstBackKey() {
        LoadingDialog dialog = new LoadingDialog(activity, "上传中");
        dialog.show();
        TextView notice = dialog.findViewById(R.id.tv_notice);
        assertEquals(View.VISIBLE, notice.getVisibility());
        // A full back press, down then up, leaves the dialog showing; only dismiss closes it.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void bottomDialogSitsAtTheBottomAndClosesOnCancel() {
        View view = activity.getLayoutInflater().inflate(R.layout.layout_bottom_option_dialog, null);
        BottomDialog dialog = new BottomDialog(activity, view);
        dialog.show();
        assertTrue(dialog.isShowing());
        // The window's gravity, not the view's, places the dialog at the bottom.
        assertEquals(Gravity.BOTTOM, dialog.getWindow().getAttributes().gravity);
        dialog.cancel();
        assertFalse(dialog.isShowing());
    }
}
