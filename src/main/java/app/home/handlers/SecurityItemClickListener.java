/*
 * Opens EditInfoActivity for a tapped row of the security list. It passes the row's current value
 * as editInfoValue and an editInfoType code chosen from the row label. The WeChat row opens
 * nothing.
 */
package app.home.handlers;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.model.ConfigBean;

import com.zenrotor.osm.home.EditInfoActivity;
import com.zenrotor.osm.home.SecurityInfoActivity;

public final class SecurityItemClickListener implements OnItemClickListener {
  public final SecurityInfoActivity activity;

  public SecurityItemClickListener(SecurityInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
    SecurityInfoActivity self = activity;
    ConfigBean item = self.adapter.getData().get(i);
    if (!"微信".equals(item.host)) {
      Intent intent = new Intent(self.activity, EditInfoActivity.class);
      intent.putExtra("editInfoValue", item.port);
      // Password gives 1 and phone gives 0. Email gives 2 when a value exists and 3 when it is
      // empty, for example a blank port gives 3. An unlisted label starts the activity with no
      // type extra.
      switch (item.host) {
        case "密码":
          intent.putExtra("editInfoType", 1);
          break;
        case "邮箱":
          intent.putExtra("editInfoType", TextUtils.isEmpty(item.port) ? 3 : 2);
          break;
        case "手机号":
          intent.putExtra("editInfoType", 0);
          break;
      }
      self.startActivity(intent);
    }
  }
}
