/*
 * Handles the server result of an edit-info request on EditInfoActivity, where a "200" label
 * counts as success and a true value means the user must sign in again.
 */
package app.home.handlers;

import io.reactivex.functions.Consumer;

import android.content.Intent;

import app.model.GenericRecord;

import com.zenrotor.osm.home.EditInfoActivity;
import com.zenrotor.osm.login.LoginActivity;

import app.common.util.AppUtils;

public final class EditInfoSuccessConsumer implements Consumer<Object> {
  public final EditInfoActivity activity;

  public EditInfoSuccessConsumer(EditInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void accept(Object data) {
    EditInfoActivity self = activity;
    GenericRecord<Boolean> record = (GenericRecord<Boolean>) data;
    if ("200".equals(record.label)) {
      // When value is true, a re-login toast is shown and the login screen is opened. When it is
      // false, only a success toast appears, and the activity finishes in both cases.
      if (record.value) {
        AppUtils.showToast(self.self, "修改" + self.getTypeName() + "成功,请重新登录");
        self.startActivity(new Intent(self.self, LoginActivity.class));
      } else {
        AppUtils.showToast(self.self, "修改" + self.getTypeName() + "成功");
      }
      self.finish();
    } else {
      // Any other code shows the server message from key and keeps the screen open.
      AppUtils.showToast(self.self, record.key);
    }
  }
}
