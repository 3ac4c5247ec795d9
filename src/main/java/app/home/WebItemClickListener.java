/*
 * Opens the mini program for the tapped fast widget. The item is read by position from
 * fragment.fastWidgetAdapter, and its path is passed with "default" as the second argument.
 */
package app.home;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public final class WebItemClickListener implements OnItemClickListener {
    public final HomeFragment fragment;

    public WebItemClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int i) {
        fragment.startMiniProgram(fragment.fastWidgetAdapter.getData().get(i).path, "default");
    }
}
