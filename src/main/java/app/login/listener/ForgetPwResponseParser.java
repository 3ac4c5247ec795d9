/*
 * Maps a password-reset response body to a GenericRecord, putting code into label and msg into
 * key; optString gives an empty string for a missing field. For {"code":"200","msg":"ok"}, label
 * is "200" and key is "ok". Malformed JSON throws JSONException, which the map step passes on as
 * an error.
 */
package app.login.listener;

import io.reactivex.functions.Function;

import com.zenrotor.osm.login.ForgetPwActivity;

import app.model.GenericRecord;

import org.json.JSONException;
import org.json.JSONObject;

public final class ForgetPwResponseParser implements Function<Object, Object> {
    public static final ForgetPwResponseParser instance = new ForgetPwResponseParser();

    @Override
    public final Object apply(Object value) throws JSONException {
        String json = (String) value;
        int defaultValue = ForgetPwActivity.DEFAULT_VALUE;
        GenericRecord record = new GenericRecord<>();
        JSONObject object = new JSONObject(json);
        record.label = object.optString("code");
        object.optString("tid");
        record.key = object.optString("msg");
        return record;
    }
}
