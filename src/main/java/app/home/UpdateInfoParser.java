/*
 * Parses the update-check response. Status fields come from AppUtils.parseResponse, and the data
 * object becomes the record's value. It also copies forcedUpdate, artifactDesc, schemaLink,
 * installPackageSize and artifactVersion onto the fragment, where UpdateDialogShower reads them.
 */
package app.home;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.GenericRecord;
import app.common.util.AppUtils;
import io.reactivex.functions.Function;

public final class UpdateInfoParser implements Function<String, GenericRecord<JSONObject>> {
    public final MineFragment fragment;

    public UpdateInfoParser(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public GenericRecord<JSONObject> apply(String t) throws JSONException {
        GenericRecord<JSONObject> data = AppUtils.parseResponse(new JSONObject(t));
        data.value = new JSONObject(t).optJSONObject("data");
        // An absent or empty data object leaves the fragment's update fields at their previous
        // values.
        if (data.value != null && data.value.length() > 0) {
            fragment.extraPath = data.value.optString("forcedUpdate");
            fragment.extraQuery = data.value.optString("artifactDesc");
            fragment.upgradeUrl = data.value.optString("schemaLink");
            fragment.extraUrl = data.value.optString("installPackageSize");
            fragment.extraTitle = data.value.optString("artifactVersion");
        }
        return data;
    }
}
