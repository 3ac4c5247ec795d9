/*
 * Turns a raw JSON response string into a GenericRecord that holds the status code in label and
 * the message in key. The value field is not set here. The shared INSTANCE keeps no state, so it
 * can be passed straight to an Rx map step.
 */
package app.home;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.GenericRecord;
import io.reactivex.functions.Function;

public final class ApiResponseParser implements Function<String, GenericRecord<String>> {
    public static final ApiResponseParser INSTANCE = new ApiResponseParser();
    @Override
    public GenericRecord<String> apply(String t) throws JSONException {
        GenericRecord<String> data = new GenericRecord<>();
        JSONObject jsonObject1 = new JSONObject(t);
        data.label = jsonObject1.optString("code");
        jsonObject1.optString("tid");
        data.key = jsonObject1.optString("msg");
        return  data;
    }
}
