package app.home.handlers;

import app.common.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.functions.Function;

/**
 * Stateless; turns the response string into AppUtils.parseResponse's record via INSTANCE.
 */
public final class PasswordParser implements Function {
    public static final PasswordParser INSTANCE = new PasswordParser();

    @Override
    public final Object apply(Object obj) throws JSONException {
        return AppUtils.parseResponse(new JSONObject((String) obj));
    }
}
