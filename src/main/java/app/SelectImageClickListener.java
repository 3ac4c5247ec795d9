/*
 * Each tap flips PrivacyActivity.agreedFlag and then updates the check icon and both dialog
 * buttons to match the new value.
 */
package app;

import android.view.View;
import android.widget.ImageView;

import com.zenrotor.osm.PrivacyActivity;
import com.zenrotor.osm.R;

/**
 * The check image of the privacy dialog: toggles agreedFlag; agree is enabled only while it is
 * checked, disagree only while it is not.
 */
public final class SelectImageClickListener implements View.OnClickListener {
    public final PrivacyActivity activity;
    public final ImageView imageView;

    public SelectImageClickListener(PrivacyActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        activity.agreedFlag = !activity.agreedFlag;
        imageView.setImageResource(activity.agreedFlag ? R.drawable.icon_privacy_selected : R.drawable.icon_privacy_unselected);
        // After every tap exactly one of the two buttons is enabled; before the first tap, their
        // state is whatever the activity set.
        activity.agreeButton.setEnabled(activity.agreedFlag);
        activity.disagreeButton.setEnabled(!activity.agreedFlag);
    }
}
