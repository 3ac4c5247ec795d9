/*
 * Handles a password change result on EditInfoActivity. A "200" label shows a toast asking for a
 * fresh sign-in, opens the login screen and finishes the activity. Any other label shows the
 * server message from key.
 */
package app.home.handlers;

import io.reactivex.functions.Consumer;

import android.content.Intent;

import app.model.GenericRecord;

import com.zenrotor.osm.home.EditInfoActivity;
import com.zenrotor.osm.login.LoginActivity;

import app.common.util.AppUtils;

public final class PasswordChangeConsumer implements Consumer<Object> {
  public final EditInfoActivity activity;

  public PasswordChangeConsumer(EditInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void accept(Object data) {
    EditInfoActivity self = activity;
    GenericRecord<Boolean> record = (GenericRecord<Boolean>) data;
    if ("200".equals(record.label)) {
      AppUtils.showToast(self.self, "修改密码成功,请重新登录");
      self.startActivity(new Intent(self.self, LoginActivity.class));
      self.finish();
    } else {
      AppUtils.showToast(self.self, record.key);
    }
  }
}
