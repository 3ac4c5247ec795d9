/*
 * Maps a security-info JSON response into a GenericRecord whose value is a StatusInfo, as an
 * RxJava map step whose output SecurityInfoConsumer reads.
 */
package app.home.handlers;

import io.reactivex.functions.Function;

import app.model.GenericRecord;
import app.model.StatusInfo;

import com.zenrotor.osm.home.SecurityInfoActivity;

import app.common.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class SecurityInfoParser implements Function<Object, Object> {
  public static final SecurityInfoParser INSTANCE = new SecurityInfoParser();

  @Override
  public Object apply(Object t) throws JSONException {
    String responseBody = (String) t;
    int defaultValue = SecurityInfoActivity.DEFAULT_VALUE;
    JSONObject jsonResponse = new JSONObject(responseBody);
    // AppUtils.parseResponse builds the record, and its label decides below whether the data
    // object is read.
    GenericRecord<StatusInfo> record = AppUtils.parseResponse(jsonResponse);
    JSONObject dataObject = jsonResponse.optJSONObject("data");
    // Without a data object or a "200" label, value is not assigned here.
    if (dataObject != null && "200".equals(record.label)) {
      StatusInfo body = new StatusInfo();
      // StatusInfo fields are reused, with startTime taking mobilePhone, endTime taking email and
      // finished taking isBindWx. Missing keys give empty strings or false through the opt
      // getters.
      body.startTime = dataObject.optString("mobilePhone");
      body.endTime = dataObject.optString("email");
      body.finished = dataObject.optBoolean("isBindWx");
      record.value = body;
    }
    return record;
  }
}
