/*
 * Stateless parser that turns a response string into a GenericRecord. The code goes into label and
 * msg into key. The mytodo count from data.redNumMap becomes value, kept as a string.
 */
package app.home;

import app.model.GenericRecord;

import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.functions.Function;

public final class RedNumParser
  implements Function {
  public static final RedNumParser INSTANCE = new RedNumParser();

  @Override
  public final Object apply(Object paramObject)
    throws JSONException {
    String response = (String)paramObject;
    int i = HomeFragment.INITIAL_OFFSET;
    GenericRecord localGenericRecord = new GenericRecord();
    JSONObject localJSONObject = new JSONObject(response);
    localGenericRecord.label = localJSONObject.optString("code");
    localJSONObject.optString("tid");
    localGenericRecord.key = localJSONObject.optString("msg");
    // optString gives "" when mytodo is absent, but the data and redNumMap objects must be present
    // for this chain.
    localGenericRecord.value = localJSONObject.optJSONObject("data").optJSONObject("redNumMap").optString("mytodo");
    return localGenericRecord;
  }
}
