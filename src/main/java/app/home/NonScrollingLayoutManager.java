/*
 * A LinearLayoutManager that refuses vertical scrolling, so the RecyclerView using it never
 * scrolls its rows vertically on its own.
 */
package app.home;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A vertical list that does not scroll itself: the work-status list is sized to its rows.
 */
public class NonScrollingLayoutManager extends LinearLayoutManager {
    public final MineFragment fragment;

    public NonScrollingLayoutManager(MineFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public boolean canScrollVertically() {
        // Returning false tells RecyclerView it cannot scroll vertically, so vertical drags over
        // the list are not taken by it.
        return false;
    }
}
