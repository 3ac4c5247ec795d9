/*
 * Expands the post picker on the Mine screen by switching the arrow icon to its up state and
 * showing the post list; WorkItemBinder reverses both.
 */
package app.home;

import android.view.View;

import com.zenrotor.osm.R;

public final class ExpandClickListener implements View.OnClickListener {
    public final MineFragment fragment;

    public ExpandClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.postImage.setImageResource(R.drawable.icon_post_up);
        fragment.postRecycler.setVisibility(View.VISIBLE);
    }
}
