/*
 * Stateless RxJava mapping, shared through INSTANCE, that parses a JSON reply string into a
 * GenericRecord. The record's label takes the "code" field and its key takes the "msg" field.
 */
package app.home;

import app.model.GenericRecord;

import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.functions.Function;

public final class ResponseParser2 implements Function {

    public static final ResponseParser2 INSTANCE = new ResponseParser2();

    @Override
    public final Object apply(Object o) throws JSONException {
        String response = (String)o;
        int defaultIndex = MineFragment.defaultIndex;
        GenericRecord result = new GenericRecord<>();

        // A string that is not a JSON object throws JSONException. Missing fields become empty
        // strings through optString.
        JSONObject jsonObject = new JSONObject(response);
        result.label = jsonObject.optString("code");
        jsonObject.optString("tid");
        result.key = jsonObject.optString("msg");
        return result;
    }
}
