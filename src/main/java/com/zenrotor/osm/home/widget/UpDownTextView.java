/*
 * Holds one single-line TextView and drives it by posting itself as a Runnable on the view's
 * message queue. setTextList swaps the items and shows the first; startScroll starts the cycle,
 * and each run advances one item and reposts itself, so the cycle continues until the view is
 * detached. Taps on the text go to ItemClickListener, which is given both this view and the
 * TextView.
 */
package com.zenrotor.osm.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.home.widget.ItemClickListener;
import app.model.ReferenceInfo;

import java.util.List;

/**
 * One-line notice ticker: shows the title (target) of each item in turn, sliding up every few
 * seconds; a tap reports the shown item to itemClickListener.
 */
public class UpDownTextView extends FrameLayout implements Runnable {
    public static final long SCROLL_INTERVAL = 3000L;

    public interface Listener {
    }

    public List<ReferenceInfo> items;
    public AdapterView.OnItemClickListener itemClickListener;
    public final TextView textView;
    public int currentIndex;

    public UpDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setSingleLine(true);
        textView.setOnClickListener(new ItemClickListener(this, textView));
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTextList(List<ReferenceInfo> list) {
        items = list;
        currentIndex = 0;
        // Only the first item is shown here; scrolling does not start until startScroll is called.
        // The list must not be null.
        textView.setText(list.isEmpty() ? "" : list.get(0).target);
    }

    public void startScroll() {
        // Removing first keeps repeated calls from stacking several cycles on the queue.
        removeCallbacks(this);
        postDelayed(this, SCROLL_INTERVAL);
    }

    @Override
    public void run() {
        // With null, empty or single-item lists the text stays put but the run is still
        // rescheduled. With three items, index 2 wraps to (2 + 1) % 3 = 0.
        if (items != null && items.size() > 1) {
            currentIndex = (currentIndex + 1) % items.size();
            textView.setText(items.get(currentIndex).target);
            // Starts the new text one view height below and moves it to rest, so each item slides
            // up into place over 300 ms.
            TranslateAnimation slide = new TranslateAnimation(0, 0, getHeight(), 0);
            slide.setDuration(300);
            textView.startAnimation(slide);
        }
        postDelayed(this, SCROLL_INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting cycle so it does not keep running once the view has left the
        // window.
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
