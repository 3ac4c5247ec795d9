/*
 * Click handler for a TextView inside an UpDownTextView. It finds the clicked text among the
 * view's items by their target field and reports that position to the view's item click listener.
 */
package app.home.widget;

import android.view.View;
import android.widget.TextView;

import app.model.ReferenceInfo;

import com.zenrotor.osm.home.widget.UpDownTextView;

import java.util.Iterator;
import java.util.List;

public final class ItemClickListener implements View.OnClickListener {
    public final UpDownTextView view;
    public final TextView textView;

    public ItemClickListener(UpDownTextView view, TextView textView) {
        this.view = view;
        this.textView = textView;
    }

    @Override
    public final void onClick(View v) {
        UpDownTextView viewZf = this.view;
        TextView tv = this.textView;
        // Nothing happens when no item listener is set or when the item list is null.
        if (viewZf.itemClickListener != null) {
            final String title = tv.getText().toString();
            List<ReferenceInfo> items = viewZf.items;
            if (items != null) {
                // Position of the first item whose title matches, or 0 when none does
                int position = 0;
                Iterator<ReferenceInfo> iterator = items.iterator();
                while (iterator.hasNext()) {
                    ReferenceInfo item = iterator.next();
                    if (item.target.equals(title)) {
                        // indexOf compares with equals, so if an earlier item equals this one, its
                        // smaller index is reported.
                        position = viewZf.items.indexOf(item);
                        break;
                    }
                }

                // No AdapterView is passed, so the listener receives null as its parent and 0 as
                // the row id.
                viewZf.itemClickListener.onItemClick(null, tv, position, 0L);
            }
        }
    }
}
