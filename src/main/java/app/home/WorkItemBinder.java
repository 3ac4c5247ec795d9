/*
 * Applies a tapped shortcut on the Mine screen. The post button shows the shortcut's first text.
 * The indicator uses circle_shape for workOnline and the orange shape for anything else. The list
 * then collapses, undoing ExpandClickListener, and the second value is saved via
 * saveServicePreference.
 */
package app.home;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zenrotor.osm.R;

import app.model.PairRecord;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public final class WorkItemBinder implements OnItemClickListener {
    public final MineFragment fragment;

    public WorkItemBinder(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Any exception in these steps, for example from a null second, is caught and discarded.
        // The later steps, including saving the preference, are then skipped.
        try {
            PairRecord shortcut = fragment.shortcutAdapter.getData().get(position);
            fragment.postButton.setText(shortcut.first);
            if (shortcut.second.equals("workOnline")) {
                fragment.postView.setBackgroundResource(R.drawable.circle_shape);
            } else {
                fragment.postView.setBackgroundResource(R.drawable.circle_shape_orange);
            }
            fragment.postImage.setImageResource(R.drawable.icon_post_down);
            fragment.postRecycler.setVisibility(View.GONE);
            fragment.saveServicePreference(shortcut.second);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
