/*
 * Maps a response body to a GenericRecord with code as label, msg as key and the remaining seconds
 * as value.
 */
package app.login.listener;

import io.reactivex.functions.Function;

import com.zenrotor.osm.login.ForgetPwActivity;

import app.model.GenericRecord;

import org.json.JSONException;
import org.json.JSONObject;

public final class SmsCountdownParser implements Function<Object, Object> {
    public static final SmsCountdownParser instance = new SmsCountdownParser();

    @Override
    public final Object apply(Object value) throws JSONException {
        String json = (String) value;
        int defaultValue = ForgetPwActivity.DEFAULT_VALUE;
        GenericRecord record = new GenericRecord<>();
        JSONObject object = new JSONObject(json);
        record.label = object.optString("code");
        object.optString("tid");
        record.key = object.optString("msg");
        JSONObject data = object.optJSONObject("data");
        // Without a data object the value is ForgetPwActivity.DEFAULT_VALUE, and when data lacks
        // surplusSecond, optInt gives 0. For data {"surplusSecond":60} the value is 60.
        record.value = data == null ? defaultValue : data.optInt("surplusSecond");
        return record;
    }
}
