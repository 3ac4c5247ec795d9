/*
 * Maps a raw JSON reply string from the register request into a GenericRecord<String>, copying
 * "code" into label and "msg" into key. Text that is not a JSON object makes the constructor throw
 * JSONException, which reaches the stream as an error.
 */
package app.login.listener;

import io.reactivex.functions.Function;

import app.model.GenericRecord;

import org.json.JSONException;
import org.json.JSONObject;

public final class RegisterResponseParser implements Function<Object, Object> { public static final RegisterResponseParser INSTANCE = new RegisterResponseParser();
	
	@Override public final Object apply(Object o) throws JSONException {
		String s = (String) o;
		GenericRecord<String> account = new GenericRecord<>();
		JSONObject json = new JSONObject(s);
		account.label = json.optString("code");
		json.optString("tid");
		
		account.key = json.optString("msg");
		
		return account;
	}
}
