/*
 * Map step that builds a GenericRecord by hand from the post response: code goes to label and msg
 * goes to key.
 */
package app.home.handlers;

import io.reactivex.functions.Function;

import app.model.GenericRecord;

import org.json.JSONException;
import org.json.JSONObject;

public final class PostListParser implements Function<Object, Object> {
    public static final PostListParser INSTANCE = new PostListParser();

    @Override
    public final Object apply(Object obj) throws JSONException {
        GenericRecord genericRecord = new GenericRecord<>();
        JSONObject json = new JSONObject((String) obj);
        genericRecord.label = json.optString("code");
        json.optString("tid");
        genericRecord.key = json.optString("msg");
        // data must be a JSON array or getJSONArray throws; the array is stored back as a string,
        // which PostCheckedHandler parses again.
        genericRecord.value = json.getJSONArray("data").toString();
        return genericRecord;
    }
}
