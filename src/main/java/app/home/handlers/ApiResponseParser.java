/*
 * Turns a raw JSON response string into a GenericRecord for an RxJava map step, copying "code"
 * into label and "msg" into key while leaving value unset.
 */
package app.home.handlers;

import io.reactivex.functions.Function;

import app.model.GenericRecord;

import com.zenrotor.osm.home.PostActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApiResponseParser implements Function<Object, Object> {
  public static final ApiResponseParser INSTANCE = new ApiResponseParser();

  @Override
  public Object apply(Object t) throws JSONException {
    String responseBody = (String) t;
    int defaultValue = PostActivity.DEFAULT_VALUE;
    GenericRecord<Object> updateResult = new GenericRecord<>();
    // Malformed JSON throws JSONException here, and RxJava then sends it to the subscriber's error
    // callback instead of onNext.
    JSONObject jsonResponse = new JSONObject(responseBody);
    updateResult.label = jsonResponse.optString("code");
    jsonResponse.optString("tid");
    updateResult.key = jsonResponse.optString("msg");
    return updateResult;
  }
}
