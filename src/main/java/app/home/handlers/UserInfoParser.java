/*
 * Stateless map step that parses a response body string as JSON and returns
 * AppUtils.parseResponse's record without adding any fields.
 */
package app.home.handlers;

import io.reactivex.functions.Function;

import app.common.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserInfoParser implements Function<Object, Object> {
    public static final UserInfoParser INSTANCE = new UserInfoParser();

    @Override
    public final Object apply(Object obj) throws JSONException {
        return AppUtils.parseResponse(new JSONObject((String) obj));
    }
}
