// Stand-in for the X5 web engine SDK's same-layer widget client: what the web view tells the native
// code that draws one page element (its place, its drawing surface, the touches on it).
package com.tencent.smtt.export.external.embeddedwidget.interfaces;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.Surface;

public interface IEmbeddedWidgetClient {
    void onRectChanged(Rect rect);

    void onSurfaceCreated(Surface surface);

    void onSurfaceDestroyed(Surface surface);

    boolean onTouchEvent(MotionEvent event);
}
