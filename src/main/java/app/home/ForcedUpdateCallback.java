/*
 * Consumes the version-check GenericRecord for HomeFragment and does nothing unless the label is
 * "200". When pendingOne is set (VersionInfoParser fills pendingOne from forcedUpdate and
 * pendingTwo from artifactDesc), it shows a non-cancelable dialog built on versionUpView with the
 * description text. It also wires the forced, optional and cancel buttons to their listeners. With
 * pendingOne null it goes straight to startHomeApplet().
 */
package app.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.model.GenericRecord;
import com.zenrotor.osm.R;

import java.util.Objects;
import io.reactivex.functions.Consumer;

public final class ForcedUpdateCallback
  implements Consumer {
  public ForcedUpdateCallback(HomeFragment paramHomeFragment) {
    owner = paramHomeFragment;
  }

  @Override
  public final void accept(Object paramObject1) {
    HomeFragment homeFragment = owner;
    GenericRecord record = (GenericRecord)paramObject1;
    Objects.requireNonNull(homeFragment);
    if (!"200".equals(record.label)) {
      return;
    }
    if (homeFragment.pendingOne != null) {
      Dialog dialog = new AlertDialog.Builder(homeFragment.getContext()).setView(homeFragment.versionUpView).show();
      dialog.setCancelable(false);
      dialog.getWindow().setBackgroundDrawableResource(17170445);
      ((TextView)homeFragment.versionUpView.findViewById(R.id.artifactDesc)).setText(homeFragment.pendingTwo);
      Button forcedButton = (Button)homeFragment.versionUpView.findViewById(R.id.forced_btn);
      forcedButton.setOnClickListener(new MineClickListener(homeFragment));
      ((Button)homeFragment.versionUpView.findViewById(R.id.optionalBtn)).setOnClickListener(new RefreshClickListener(homeFragment));
      ((Button)homeFragment.versionUpView.findViewById(R.id.cancelBtn)).setOnClickListener(new DismissAndRunListener(homeFragment, dialog));
      View localView = homeFragment.versionUpView.findViewById(R.id.optional_layout);
      // pendingOne "Y" shows only the forced button and hides the optional layout; any other
      // non-null value, such as "N" or "", does the reverse.
      if (homeFragment.pendingOne.equals("Y")) {
        forcedButton.setVisibility(0);
        localView.setVisibility(8);
        return;
      }
      forcedButton.setVisibility(8);
      localView.setVisibility(0);
      return;
    }
    homeFragment.startHomeApplet();
  }

  public final HomeFragment owner;
}
