// Stand-in for PhotoView (com.github.chrisbanes.photoview), which is not on Maven Central: a plain
// ImageView that fits the whole photo on screen (no pinch zoom).
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    /**
     * Only the XML constructor; the library also has PhotoView(Context).
     */
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
