/*
 * Consumer for the post list that PostListParser builds: on label "200" it parses value back into
 * a JSON array, keeps it on PostActivity as dataArray and sets checkSwitch from it.
 */
package app.home.handlers;

import io.reactivex.functions.Consumer;

import com.zenrotor.osm.home.PostActivity;

import app.model.GenericRecord;

import org.json.JSONArray;
import org.json.JSONException;

public final class PostCheckedHandler implements Consumer<Object> {
    public final PostActivity activity;

    public PostCheckedHandler(PostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) throws JSONException {
        GenericRecord record = (GenericRecord) obj;
        if ("200".equals(record.label)) {
            Object value = record.value;
            if (value != null) {
                this.activity.dataArray = new JSONArray((String) value);
                // Only the first element's checked flag drives the switch; an empty array or a
                // missing key throws JSONException, and a non-200 label or null value leaves the
                // switch untouched.
                if (this.activity.dataArray.getJSONObject(0).getBoolean("checked")) {
                    this.activity.checkSwitch.setChecked(true);
                } else {
                    this.activity.checkSwitch.setChecked(false);
                }
            }
        }
    }
}
