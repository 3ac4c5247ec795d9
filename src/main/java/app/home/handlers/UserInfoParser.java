package app.home.handlers;

import app.common.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.functions.Function;

/**
 * Stateless; turns the response string into AppUtils.parseResponse's record via INSTANCE.
 */
public final class UserInfoParser implements Function {
    public static final UserInfoParser INSTANCE = new UserInfoParser();

    @Override
    public final Object apply(Object obj) throws JSONException {
        return AppUtils.parseResponse(new JSONObject((String) obj));
    }
}
