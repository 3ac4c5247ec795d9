package app.offline.inspect;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.util.AppUtils;

public final class SimpleResponseParser implements g.a.p.c_2 {

    public static final SimpleResponseParser instance = new SimpleResponseParser();

    @Override
    public Object a(Object o) throws JSONException {
        String body = (String) o;
        Object repl;


            JSONObject responseObj = new JSONObject(body);
            repl = AppUtils.parseResponse(responseObj);


        return repl;
    }
}
