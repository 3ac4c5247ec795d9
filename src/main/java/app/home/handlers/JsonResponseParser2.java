/*
 * Stateless RxJava mapping step, shared through the single INSTANCE, that turns a raw response
 * string into the app's parsed record via AppUtils.parseResponse.
 */
package app.home.handlers;

import io.reactivex.functions.Function;

import app.common.util.AppUtils;

import com.zenrotor.osm.home.EditUserInfoActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonResponseParser2 implements Function<Object, Object> {

    public static final JsonResponseParser2 INSTANCE = new JsonResponseParser2();

    @Override 
    public final Object apply(Object obj) throws JSONException {
        // Non-string input throws ClassCastException; malformed JSON throws JSONException into the
        // stream.
        String str = (String) obj;
        int requestCode = EditUserInfoActivity.REQUEST_CODE_CAMERA;
        return AppUtils.parseResponse(new JSONObject(str));
    }
}
