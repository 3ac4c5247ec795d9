/*
 * Success consumer for the video-upload preferences reply. When the label is "200" and a value is
 * present, it reads videoUploadSwitch and videoUploadDuration from the value's JSON text. It saves
 * both as strings in the app's shared preferences and then has the activity open its mini program.
 */
package app.login.listener;

import io.reactivex.functions.Consumer;

import android.content.SharedPreferences;

import com.zenrotor.osm.App;
import com.zenrotor.osm.login.LoginActivity;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.GenericRecord;

public final class LoginVideoSwitchHandler implements Consumer<Object> {
    public final LoginActivity activity;

    public LoginVideoSwitchHandler(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void accept(Object obj) throws JSONException {
        LoginActivity loginActivity = this.activity;
        GenericRecord genericRecord = (GenericRecord) obj;
        Objects.requireNonNull(loginActivity);
        String str = "200";
        if (str.equals(genericRecord.label) && genericRecord.value != null) {
            // getString throws JSONException if either key is missing, and since both reads come
            // first, nothing is saved or opened in that case.
            JSONObject jSONObject = new JSONObject(genericRecord.value.toString());
            String string = jSONObject.getString("videoUploadSwitch");
            String string2 = jSONObject.getString("videoUploadDuration");
            // The switch is saved with apply, which writes in the background. The duration uses
            // commit, which writes synchronously before openMiniProgram runs.
            App.appManager.getPrefs().edit().putString("videoUploadSwitch", string).apply();
            SharedPreferences.Editor edit = App.appManager.getPrefs().edit();
            edit.putString("videoUploadDuration", string2);
            edit.commit();
            loginActivity.openMiniProgram();
        }
    }
}
