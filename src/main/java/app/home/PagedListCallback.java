/*
 * Handles one page of notices for HomeFragment. On code "200" with a non-empty list, it fills
 * noticeItems and advances pageIndex, while an empty list marks the last page. It shares
 * noticeItems, pageIndex and isLastPage with the fragment.
 */
package app.home;

import java.util.List;

import app.model.GenericRecord;
import io.reactivex.functions.Consumer;

public final class PagedListCallback implements Consumer {

    public final HomeFragment fragment;

    public PagedListCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object o) {
        GenericRecord record = (GenericRecord) o;
        // Any other code, or a null value, leaves isLastPage, pageIndex and the list unchanged.
        if ("200".equals(record.label)) {
            Object data = record.value;
            if (data != null) {
                // value must be a List here, or the cast throws.
                List list = (List) data;
                if (list.size() > 0) {
                    fragment.isLastPage = false;
                    // the first page replaces the scrolling notices, later pages are appended
                    if (fragment.pageIndex == 0) {
                        fragment.noticeItems.clear();
                        fragment.noticeItems.addAll(list);
                        fragment.noticeTextView.setTextList(fragment.noticeItems);
                        fragment.noticeTextView.startScroll();
                    } else {
                        fragment.noticeItems.addAll(list);
                    }
                    // pageIndex advances only on non-empty pages. If page 0 comes back empty, the
                    // next request still asks for page 0.
                    fragment.pageIndex++;
                } else {
                    fragment.isLastPage = true;
                }
            }
        }
    }
}
