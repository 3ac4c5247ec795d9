/*
 * Maps a login response body to a GenericRecord: code goes to label, msg goes to key, and the data
 * object, turned back into JSON text, goes to value. Malformed JSON throws JSONException, which
 * the map step reports as an error.
 */
package app.login.listener;

import io.reactivex.functions.Function;

import com.zenrotor.osm.login.LoginActivity;

import app.model.GenericRecord;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginResponseParser implements Function<Object, Object> {
    public static final LoginResponseParser instance = new LoginResponseParser();

    @Override
    public final Object apply(Object value) throws JSONException {
        String json = (String) value;
        int defaultCode = LoginActivity.defaultCode;
        GenericRecord record = new GenericRecord<>();
        JSONObject object = new JSONObject(json);
        record.label = object.optString("code");
        object.optString("tid");
        record.key = object.optString("msg");
        record.value = object.optJSONObject("data").toString();
        return record;
    }
}
