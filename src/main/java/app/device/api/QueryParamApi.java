/*
 * Answers the applet's queryParamByKey call synchronously with a success response that carries the
 * stored device id under the key appCode.
 */
package app.device.api;

import android.content.Context;

import com.syvonix.lib.applet.api.SyncApi;
import com.zenrotor.osm.App;

import org.json.JSONException;
import org.json.JSONObject;

//供小程序查询参数的同步接口，返回设备id。
public class QueryParamApi extends SyncApi {
    public QueryParamApi(Context context) {
        super(context);
    }

    @Override
    public String[] apis() {
        return new String[]{"queryParamByKey"};//此处注册的是js api的名称。
    }

    @Override
    public String invoke(String fromClient, JSONObject param) {
        // Read from the app's preferences with an empty string as the default, so a missing id is
        // returned as empty rather than failing.
        String deviceId = App.appManager.getPrefs().getString("deviceId", "");
        try {
            return getSuccessRes(fromClient).put("appCode",deviceId).toString();//以appCode为key返回设备id
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
