/*
 * Parses the version-check response for HomeFragment. AppUtils.parseResponse builds the
 * GenericRecord and its value is set to the data object. A non-empty data object also writes
 * forcedUpdate, artifactDesc and schemaLink into pendingOne, pendingTwo and downloadUrl, the
 * fields ForcedUpdateCallback reads.
 */
package app.home;

import app.model.GenericRecord;
import app.common.util.AppUtils;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.functions.Function;

public final class VersionInfoParser
  implements Function {
  public VersionInfoParser(HomeFragment paramHomeFragment) {
    owner = paramHomeFragment;
  }

  @Override
  public final Object apply(Object paramObject)
    throws JSONException {
    HomeFragment homeFragment = owner;
    String str = (String)paramObject;
    Objects.requireNonNull(homeFragment);
    GenericRecord record = AppUtils.parseResponse(new JSONObject(str));
    JSONObject data = new JSONObject(str).optJSONObject("data");
    record.value = data;
    // With no data or an empty data object, the fragment's pending fields keep whatever values
    // they held before.
    if (data != null && data.length() > 0) {
      homeFragment.pendingOne = data.optString("forcedUpdate");
      homeFragment.pendingTwo = data.optString("artifactDesc");
      homeFragment.downloadUrl = data.optString("schemaLink");
    }
    return record;
  }

  public final HomeFragment owner;
}
