/*
 * Turns a notice-list response string into a GenericRecord for HomeFragment. The code goes into
 * label and msg into key. Each entry of data.content becomes a ReferenceInfo whose source, target
 * and note hold noticeId, noticeTitle and menuPath.
 */
package app.home;

import app.model.GenericRecord;
import app.model.ReferenceInfo;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.functions.Function;

public final class NoticeListParser
  implements Function {
  public NoticeListParser(HomeFragment paramHomeFragment) {
    owner = paramHomeFragment;
  }

  @Override
  public final Object apply(Object paramObject)
    throws JSONException {
    HomeFragment homeFragment = owner;
    String str = (String)paramObject;
    Objects.requireNonNull(homeFragment);
    GenericRecord localGenericRecord = new GenericRecord();
    JSONObject localJSONObject = new JSONObject(str);
    localJSONObject.optString("tid");
    localGenericRecord.label = localJSONObject.optString("code");
    localGenericRecord.key = localJSONObject.optString("msg");
    JSONObject data = localJSONObject.optJSONObject("data");
    // Without a data object, value stays null. With data present, an empty content array yields an
    // empty list rather than null.
    if (data != null) {
      JSONArray content = data.optJSONArray("content");
      ArrayList localArrayList = new ArrayList();
      int i = 0;
      while (i < content.length()) {
        ReferenceInfo info = new ReferenceInfo();
        info.source = content.optJSONObject(i).optString("noticeId");
        info.target = content.optJSONObject(i).optString("noticeTitle");
        info.note = content.optJSONObject(i).optString("menuPath");
        // Entries are added in response order, one ReferenceInfo per content element.
        localArrayList.add(info);
        i += 1;
      }
      localGenericRecord.value = localArrayList;
    }
    return localGenericRecord;
  }

  public final HomeFragment owner;
}
