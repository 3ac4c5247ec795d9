/*
 * Stateless map step that parses the response body string as JSON and returns
 * AppUtils.parseResponse's record; SubmitClickListener uses it for the email-bind request.
 */
package app.home.handlers;

import io.reactivex.functions.Function;

import app.common.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonResponseParser implements Function<Object, Object> {
    public static final JsonResponseParser INSTANCE = new JsonResponseParser();

    @Override
    public final Object apply(Object obj) throws JSONException {
        return AppUtils.parseResponse(new JSONObject((String) obj));
    }
}
