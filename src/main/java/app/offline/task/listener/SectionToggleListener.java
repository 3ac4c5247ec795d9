/*
 * Click handler that shows or hides a section view and keeps its arrow icon in step: up while the
 * section is visible, down once it is gone.
 */
package app.offline.task.listener;

import android.view.View;
import android.widget.ImageView;

import com.zenrotor.osm.R;

public final class SectionToggleListener implements View.OnClickListener {
    public final ImageView arrowView;
    public final View view;

    public SectionToggleListener(View view, ImageView imageView) {
        this.view = view;
        this.arrowView = imageView;
    }

    @Override
    public final void onClick(View view) {
        // Only VISIBLE counts as open; an INVISIBLE section is treated as closed and becomes
        // visible on click.
        if (this.view.getVisibility() == View.VISIBLE) {
            this.view.setVisibility(View.GONE);
            arrowView.setImageResource(R.drawable.icon_task_info_down);
        } else {
            this.view.setVisibility(View.VISIBLE);
            arrowView.setImageResource(R.drawable.icon_task_info_up);
        }
    }
}
