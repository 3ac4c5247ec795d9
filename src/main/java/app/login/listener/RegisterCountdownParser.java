/*
 * Stateless mapping function for registration replies, shared through INSTANCE. It parses a JSON
 * string into a GenericRecord with code as label, msg as key, and data.surplusSecond as an Integer
 * value. The value is 0 when data is absent, and a body that is not a JSON object throws
 * JSONException, which becomes a stream error.
 */
package app.login.listener;

import io.reactivex.functions.Function;

import com.zenrotor.osm.login.RegisterActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.GenericRecord;

public final class RegisterCountdownParser implements Function<Object, Object> {
    public static final RegisterCountdownParser INSTANCE = new RegisterCountdownParser();

    @Override
    public final Object apply(Object obj) throws JSONException {
        String str = (String) obj;
        int i = RegisterActivity.defaultCode;
        GenericRecord genericRecord = new GenericRecord();
        JSONObject jSONObject = new JSONObject(str);
        genericRecord.label = jSONObject.optString("code");
        jSONObject.optString("tid");
        genericRecord.key = jSONObject.optString("msg");
        JSONObject data = jSONObject.optJSONObject("data");
        genericRecord.value = Integer.valueOf(data != null ? data.optInt("surplusSecond") : 0);
        return genericRecord;
    }
}
