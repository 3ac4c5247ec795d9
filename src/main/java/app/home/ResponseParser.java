/*
 * Provides a shared, stateless function that turns a JSON response string into a GenericRecord:
 * code goes to label, msg to key, and the data array, re-serialised as text, to value.
 */
package app.home;

import app.model.GenericRecord;

import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.functions.Function;

public final class ResponseParser implements Function {

    public static final ResponseParser INSTANCE = new ResponseParser();

    @Override
    public final Object apply(Object o) throws JSONException {
        String json = (String) o;
        GenericRecord record = new GenericRecord<>();
        JSONObject object = new JSONObject(json);
        record.label = object.optString("code");
        object.optString("tid");
        record.key = object.optString("msg");
        // getJSONArray throws JSONException when data is missing or not an array. Missing code or
        // msg become empty strings through optString.
        record.value = object.getJSONArray("data").toString();
        return record;
    }
}
