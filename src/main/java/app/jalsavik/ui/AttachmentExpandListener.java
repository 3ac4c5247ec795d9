/*
 * Each click flips item.label between the two attachment captions and then derives the arrow icon
 * and the content visibility from the stored label, keeping the model and the three views in step.
 */
package app.jalsavik.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrotor.osm.R;

import app.model.SelectableItem;

/**
 * Expands or collapses the attachment section. item.label holds the shown label, so a rebound row
 * keeps its state.
 */
public final class AttachmentExpandListener implements View.OnClickListener {
    public final SelectableItem item;
    public final TextView titleView;
    public final ImageView arrowView;
    public final View contentView;

    public AttachmentExpandListener(SelectableItem selectableItem, TextView textView, ImageView imageView, View view) {
        this.item = selectableItem;
        this.titleView = textView;
        this.arrowView = imageView;
        this.contentView = view;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SelectableItem selectableItem = this.item;
        String text;
        // Any other label, including null, flips to the "收起查看附件" caption, which is the state that
        // shows the content.
        if ("收起查看附件".equals(selectableItem.label)) {
            text = "展开查看附件";
        } else {
            text = "收起查看附件";
        }
        selectableItem.label = text;
        this.titleView.setText(text);
        boolean expanded = "收起查看附件".equals(selectableItem.label);
        this.arrowView.setImageResource(expanded ? R.drawable.icon_arrow_down : R.drawable.icon_arrow_up);
        // 8 is GONE and 0 is VISIBLE, so the content is shown exactly when the label is "收起查看附件".
        this.contentView.setVisibility(!expanded ? 8 : 0);
    }
}
