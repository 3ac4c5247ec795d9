package app.home.handlers;

import app.common.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless parser from a raw response string to AppUtils.parseResponse's record; share INSTANCE.
 */
public final class JsonResponseParser implements g.a.p.c_2 {
    public static final JsonResponseParser INSTANCE = new JsonResponseParser();

    @Override
    public final Object a(Object obj) throws JSONException {
        return AppUtils.parseResponse(new JSONObject((String) obj));
    }
}
