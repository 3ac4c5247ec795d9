/*
 * Back-arrow listener for EditUserInfoActivity that finishes the activity on a tap, skipping taps
 * that ClickThrottle reports as repeat clicks of the title back button id.
 */
package app.home.handlers;

import android.view.View;

import app.util.ClickThrottle;

import com.zenrotor.osm.R;
import com.zenrotor.osm.home.EditUserInfoActivity;

public final class UserInfoBackClickListener implements View.OnClickListener {
  public final EditUserInfoActivity activity;

  public UserInfoBackClickListener(EditUserInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    EditUserInfoActivity self = activity;
    if (!ClickThrottle.isRepeatClickOf(R.id.iv_title_back)) {
      self.finish();
    }
  }
}
