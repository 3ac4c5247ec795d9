/*
 * Click handler that saves the edited nickname and gender from EditUserInfoActivity to the server.
 * It shows the activity's loading dialog, builds a JSON body, adds the stored Authorization header
 * when one exists, and sends the request through the app's async HTTP client. UserInfoParser
 * parses the response on a computation thread. UserInfoSaveCallback or ProfileUpdateErrorHandler
 * then runs on the main thread, bound to the activity lifecycle so it stops with the activity.
 */
package app.home.handlers;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.text.TextUtils;
import android.view.View;

import app.dialog.LoadingDialog;
import app.util.ClickThrottle;

import com.zenrotor.osm.App;
import com.zenrotor.osm.R;
import com.zenrotor.osm.home.EditUserInfoActivity;

import app.common.util.AppUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class SaveUserInfoClickListener implements View.OnClickListener {
  public final EditUserInfoActivity activity;

  public SaveUserInfoClickListener(EditUserInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    EditUserInfoActivity self = activity;
    // Taps that ClickThrottle reports as repeat clicks of the done button send nothing.
    if (!ClickThrottle.isRepeatClickOf(R.id.tv_task_done)) {
      try {
        // The dialog is created once and reused on later saves.
        if (self.compressDialog == null) {
          self.compressDialog = new LoadingDialog(self.activityContext);
        }
        self.compressDialog.show();
        String url =
            "https://www.api-host.example/api/osm/app/v1/"
                + "personalsetting/tenantmp/account/accountbase/account-base-edit";
        JSONObject userInfoJson = new JSONObject();
        // The body carries the current accountName as nickName and the raw gender code, such as
        // "male", as gender.
        userInfoJson.put("nickName", self.userInfo.accountName);
        userInfoJson.put("gender", self.userInfo.genderName);
        String authorization =
            App.appManager.getPrefs().getString("Authorization", "");
        HashMap<String, String> headers;
        // An empty or missing stored token leaves headers null instead of sending an empty
        // Authorization value.
        if (!TextUtils.isEmpty(authorization)) {
          headers = new HashMap<>();
          headers.put("Authorization", authorization);
        } else {
          headers = null;
        }
        (
                App.asyncHttpClient
                    .request(url, 2, null, userInfoJson.toString(), headers, 0, 0)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .map(UserInfoParser.INSTANCE)
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AppUtils.bindLifecycle(self.activityContext)))
            .subscribe(new UserInfoSaveCallback(self), new ProfileUpdateErrorHandler(self));
      } catch (JSONException e) {
        // A failure while building the JSON body lands here, so the dialog opened above is closed
        // before the failure toast instead of staying on screen.
        if (self.compressDialog != null && self.compressDialog.isShowing()) {
          self.compressDialog.dismiss();
        }
        AppUtils.showToast(self.activityContext, "修改资料失败");
      }
    }
  }
}
