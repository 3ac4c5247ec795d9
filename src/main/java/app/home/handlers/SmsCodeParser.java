/*
 * Map step for the SMS-code send response: it builds the base record with AppUtils.parseResponse
 * and adds the countdown length.
 */
package app.home.handlers;

import io.reactivex.functions.Function;

import app.model.GenericRecord;

import app.common.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class SmsCodeParser implements Function<Object, Object> {
    public static final SmsCodeParser INSTANCE = new SmsCodeParser();

    @Override
    public final Object apply(Object obj) throws JSONException {
        JSONObject json = new JSONObject((String) obj);
        GenericRecord record = AppUtils.parseResponse(json);
        JSONObject data = json.optJSONObject("data");
        // Without a data object, value stays as parseResponse left it; a missing surplusSecond
        // gives 0 from optInt, which SendCodeResultHandler still treats as a successful send.
        if (data != null) {
            record.value = data.optInt("surplusSecond");
        }
        return record;
    }
}
