package app.login.listener;

import app.model.GenericRecord;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Like the login parser but without the data block. label gets "code" and key gets "msg", and
 * missing fields become empty strings.
 */
public final class RegisterResponseParser implements g.a.p.c_2 { public static final RegisterResponseParser INSTANCE = new RegisterResponseParser();
	
	@Override public final Object a(Object o) throws JSONException {
		String s = (String) o;
		GenericRecord<String, String> account = new GenericRecord<>();
		JSONObject json = new JSONObject(s);
		account.label = json.optString("code");
		json.optString("tid");
		
		account.key = json.optString("msg");
		
		return account;
	}
}
