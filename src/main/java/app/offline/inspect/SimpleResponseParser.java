/*
 * Parses a response body String into a JSONObject and returns the record AppUtils.parseResponse
 * builds from it; malformed JSON throws JSONException, ending the stream with an error.
 */
package app.offline.inspect;

import io.reactivex.functions.Function;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.util.AppUtils;

public final class SimpleResponseParser implements Function {

    public static final SimpleResponseParser instance = new SimpleResponseParser();

    @Override
    public Object apply(Object o) throws JSONException {
        String body = (String) o;
        Object repl;


            JSONObject responseObj = new JSONObject(body);
            repl = AppUtils.parseResponse(responseObj);


        return repl;
    }
}
