/*
 * Map step for the bind-change response: it builds the base record with AppUtils.parseResponse,
 * then stores the toLogin flag of the data object in value.
 */
package app.home.handlers;

import app.model.GenericRecord;

import app.common.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.functions.Function;

public final class LoginCheckParser implements Function<Object, Object> {
    public static final LoginCheckParser INSTANCE = new LoginCheckParser();

    @Override
    public final Object apply(Object obj) throws JSONException {
        JSONObject json = new JSONObject((String) obj);
        GenericRecord record = AppUtils.parseResponse(json);
        JSONObject data = json.optJSONObject("data");
        // value is false when data is absent or has no toLogin, so value always holds a Boolean.
        record.value = data != null && data.optBoolean("toLogin");
        return record;
    }
}
