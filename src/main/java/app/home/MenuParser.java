/*
 * Parses a menu response string into a GenericRecord. The code goes into label and msg into key.
 * Each widgetInfos entry of the first data element becomes a GenderOption, and the list is stored
 * as value. The constructor's string becomes the badge of any item whose menuCode is "notice".
 */
package app.home;

import app.model.GenderOption;
import app.model.GenericRecord;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.functions.Function;

public final class MenuParser
  implements Function {
  public MenuParser(String paramString) {
    authState = paramString;
  }

  @Override
  public final Object apply(Object paramObject)
    throws JSONException {
    String str = authState;
    String response = (String)paramObject;
    int i = MineFragment.defaultIndex;
    GenericRecord localGenericRecord = new GenericRecord();
    JSONObject localJSONObject = new JSONObject(response);
    localJSONObject.optString("tid");
    localGenericRecord.label = localJSONObject.optString("code");
    localGenericRecord.key = localJSONObject.optString("msg");
    JSONArray data = localJSONObject.optJSONArray("data");
    // value stays null when data or widgetInfos is missing or empty, and only the first element of
    // data is read.
    if ((data != null) && (data.length() > 0)) {
      JSONArray widgetInfos = data.optJSONObject(0).optJSONArray("widgetInfos");
      if ((widgetInfos != null) && (widgetInfos.length() > 0)) {
        ArrayList localArrayList = new ArrayList();
        int j = 0;
        while (j < widgetInfos.length()) {
          JSONObject obj = widgetInfos.optJSONObject(j);
          GenderOption localGenderOption = new GenderOption();
          localGenderOption.menuName = obj.optString("menuName");
          localGenderOption.menuImage = obj.optString("menuImg");
          localGenderOption.menuPath = obj.optString("menuPath");
          localGenderOption.menuSchemeKind = obj.optString("menuSchemeKind");
          localGenderOption.menuUri = obj.optString("menuUri");
          if ("notice".equals(obj.optString("menuCode"))) {
            // A count of "0" becomes an empty badge, so "0" shows nothing while "3" shows 3. A
            // null authState leaves the badge null.
            localGenderOption.badge = "0".equals(str) ? "" : str;
          }
          localArrayList.add(localGenderOption);
          j += 1;
        }
        localGenericRecord.value = localArrayList;
      }
    }
    return localGenericRecord;
  }

  public final String authState;
}
