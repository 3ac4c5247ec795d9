/*
 * After a post returns code "200", logs the success and has MineFragment reload its online service
 * data. Any other code is ignored without a message.
 */
package app.home;

import android.util.Log;

import app.model.GenericRecord;
import io.reactivex.functions.Consumer;

public final class PostResultCallback implements Consumer {

    public final MineFragment fragment;

    public PostResultCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object o) {
        GenericRecord record = (GenericRecord) o;
        if ("200".equals(record.label)) {
            Log.d("MineFragment", "setPostMes: 成功");
            fragment.loadServiceOnline();
        }
    }
}
