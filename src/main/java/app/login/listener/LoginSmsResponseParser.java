/*
 * Turns a raw JSON reply string into a GenericRecord<String>, copying "code" into label and "msg"
 * into key. When the reply has a data object, it also saves data.abnormalReshootSwitch into the
 * app preferences as a string.
 */
package app.login.listener;

import io.reactivex.functions.Function;

import app.model.GenericRecord;

import com.zenrotor.osm.App;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginSmsResponseParser implements Function<Object, Object> { public static final LoginSmsResponseParser INSTANCE = new LoginSmsResponseParser();
	
	@Override public final Object apply(Object o) throws JSONException {
		String s = (String) o;
		
		GenericRecord<String> account = new GenericRecord<>();
		JSONObject json = new JSONObject(s);
		account.label = json.optString("code");
		json.optString("tid");
		
		account.key = json.optString("msg");
		
		JSONObject data = json.optJSONObject("data");
		// If data lacks abnormalReshootSwitch, get() throws JSONException, so no record is
		// returned and the stream receives an error.
		if (data != null) {
			//保存 abnormalReshootSwitch 开关
			App.appManager.getPrefs().edit().putString("abnormalReshootSwitch", data.get("abnormalReshootSwitch")
																		 .toString()).apply();
			
		}
		
		return account;}
}
