/*
 * Parses a response into a record with code in label, msg in key, and the data object's
 * requirementCount as the string value.
 */
package app.home;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.GenericRecord;
import io.reactivex.functions.Function;

public final class RequirementCountParser implements Function<String, GenericRecord<String>> {
    public static final RequirementCountParser INSTANCE = new RequirementCountParser();
    @Override
    public GenericRecord<String> apply(String t) throws JSONException {
        GenericRecord<String> data = new GenericRecord<>();
        JSONObject jsonObject1 = new JSONObject(t);
        data.label = jsonObject1.optString("code");
        jsonObject1.optString("tid");
        data.key = jsonObject1.optString("msg");
        JSONObject jsonObject2 = jsonObject1.optJSONObject("data");
        // A missing data object yields "0". A data object without requirementCount yields
        // optString's empty string, not "0".
        data.value = (jsonObject2 != null) ? jsonObject2.optString("requirementCount") : "0";
        return  data;
    }
}
