/*
 * Detects the soft keyboard showing or hiding by checking the window's visible height on each
 * global layout of the decor view, then shows or hides the keyboardBar of the activity behind
 * heightListener. The first reading only sets the baseline. A change of more than 200 pixels in
 * either direction counts as the keyboard opening or closing, and the new height becomes the
 * baseline.
 */
package app.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.zenrotor.osm.offline.task.JalsaVikInfoActivity;

/**
 * 监听键盘弹出弹起事件
 */
public class SoftKeyboardWatcher {

    /**
     * 在 Activity 中获取根布局
     */
    public View rootView;
    public int lastVisibleHeight;
    /**
     * Must be a JalsaVikInfoActivity.KeyboardListener, because it is cast to reach its outer
     * activity.
     */
    public KeyboardHeightListener heightListener;

    public SoftKeyboardWatcher(Activity activity) {
        this.rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                // 获取根视图在窗口的可视部分大小
                rootView.getWindowVisibleDisplayFrame(rect);
                int nowVisibleHeight = rect.height();
                System.out.println("" + nowVisibleHeight);

                // lastVisibleHeight is 0 until the first layout, so that pass only records the
                // height.
                if(lastVisibleHeight == 0) {
                    lastVisibleHeight = nowVisibleHeight;
                    return;
                }
                if(lastVisibleHeight == nowVisibleHeight){
                    return;
                }
                // Example: baseline 2200 and now 1400 is a drop of 800, so the bar is shown and
                // 1400 becomes the baseline. Changes of 200 or less alter nothing, including the
                // baseline.
                if (lastVisibleHeight - nowVisibleHeight > 200) {
                    // 弹出键盘

                    if(heightListener != null) {
                        ((JalsaVikInfoActivity.KeyboardListener) heightListener).outer.keyboardBar
                                .setVisibility(View.VISIBLE);
                    }
                    lastVisibleHeight = nowVisibleHeight;
                    return;
                }
                if (nowVisibleHeight - lastVisibleHeight > 200 ) {
                    // 关闭键盘
                    if(heightListener != null) {
                        ((JalsaVikInfoActivity.KeyboardListener) heightListener).outer.keyboardBar
                                .setVisibility(View.GONE);
                    }
                    lastVisibleHeight = nowVisibleHeight;
                    return;
                }
            }
        });
    }

    public interface KeyboardHeightListener {
        void onHeightChange(int height);

    }
}
