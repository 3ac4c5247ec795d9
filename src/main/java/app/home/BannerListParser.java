/*
 * Parses a banner list response. The common status fields come from AppUtils.parseResponse. The
 * first element of the data array is then mapped into a map with two entries, id and imgUrl. The
 * shared INSTANCE holds no state.
 */
package app.home;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.GenericRecord;
import app.common.util.AppUtils;
import io.reactivex.functions.Function;

public final class BannerListParser implements Function<String, GenericRecord<HashMap<String, String>>> {
    public static final BannerListParser INSTANCE = new BannerListParser();
    @Override
    public GenericRecord<HashMap<String, String>> apply(String t) throws JSONException {

        JSONObject jsonObject = new JSONObject(t);
        GenericRecord<HashMap<String, String>> data = AppUtils.parseResponse(jsonObject);
        JSONArray jsonArray = jsonObject.optJSONArray("data");
        // When data is missing or empty, value is not assigned here.
        if (jsonArray != null && jsonArray.length() > 0) {
            HashMap<String, String> map = new HashMap<>();
            // Only index 0 is read; any further banners in the array are ignored.
            JSONObject jsonObject1 = jsonArray.optJSONObject(0);
            map.put("id", jsonObject1.optString("fileId"));
            map.put("imgUrl", jsonObject1.optString("fileUrl"));
            data.value = map;
        }
        return data;
    }
}
