/*
 * Back-arrow listener for VersionUpActivity that finishes the activity on a tap, skipping taps
 * that ClickThrottle reports as repeat clicks of the title back button id.
 */
package app.home.handlers;

import android.view.View;

import app.util.ClickThrottle;

import com.zenrotor.osm.R;
import com.zenrotor.osm.home.VersionUpActivity;

public final class VersionUpBackClickListener implements View.OnClickListener {
  public final VersionUpActivity activity;

  public VersionUpBackClickListener(VersionUpActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    VersionUpActivity self = activity;
    if (!ClickThrottle.isRepeatClickOf(R.id.iv_title_back)) {
      self.finish();
    }
  }
}
