/*
 * Shows the upgrade dialog on the Mine screen from the fields that UpdateInfoParser copied onto
 * the fragment. It reuses the fragment's single upgradeDialogView. The description comes from
 * extraQuery, both update buttons get an ActionClickListener, and the cancel button dismisses the
 * dialog. extraPath chooses between the forced and optional layouts.
 */
package app.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenrotor.osm.R;

import org.json.JSONObject;

import app.model.GenericRecord;
import io.reactivex.functions.Consumer;

public final class UpdateDialogShower implements Consumer<GenericRecord<JSONObject>> {
    public final MineFragment fragment;

    public UpdateDialogShower(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(GenericRecord<JSONObject> result) {
        // Nothing is shown unless the code is "200" and extraPath has been set. UpdateInfoParser
        // sets extraPath only when the data object is non-empty.
        if (!"200".equals(result.label) || fragment.extraPath == null) {
            return;
        }
        fragment.optionAdapter.notifyDataSetChanged();

        Dialog dialog = new AlertDialog.Builder(fragment.getContext()).setView(fragment.upgradeDialogView).show();
        // setCancelable(false) blocks dismissal by back press or outside taps, so closing depends
        // on the dialog's buttons.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ((TextView) fragment.upgradeDialogView.findViewById(R.id.artifactDesc)).setText(fragment.extraQuery);

        Button button1 = fragment.upgradeDialogView.findViewById(R.id.forced_btn);
        button1.setOnClickListener(new ActionClickListener(fragment));

        Button button2 = fragment.upgradeDialogView.findViewById(R.id.optionalBtn);
        button2.setOnClickListener(new ActionClickListener(fragment));

        Button button3 = fragment.upgradeDialogView.findViewById(R.id.cancelBtn);
        button3.setOnClickListener(new DismissDialogListener(dialog));

        View linearLayout = fragment.upgradeDialogView.findViewById(R.id.optional_layout);
        // An extraPath of "Y" means a forced update: the forced button shows and the optional
        // layout is hidden. Any other value, such as "N" or "", shows the optional layout and
        // hides the forced button.
        if (fragment.extraPath.equals("Y")) {
            button1.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
        } else {
            button1.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
        }
    }
}
