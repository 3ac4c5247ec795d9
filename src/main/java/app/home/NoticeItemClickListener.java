/*
 * Opens the tapped notice as a mini program page, building the path from the notice's note and its
 * source id.
 */
package app.home;

import android.view.View;
import android.widget.AdapterView;

public final class NoticeItemClickListener implements AdapterView.OnItemClickListener {

    public final HomeFragment fragment;

    public NoticeItemClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String noticeId = fragment.noticeItems.get(position).source;
        // position must index into fragment.noticeItems. For example, note "pages/a" with source
        // "7" gives "pages/a?noticeId=7".
        String path = fragment.noticeItems.get(position).note + "?noticeId=" + noticeId;
        fragment.startMiniProgram(path, "notification");
    }
}
