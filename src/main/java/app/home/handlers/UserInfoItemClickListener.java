/*
 * Applies a chosen GenderOption to EditUserInfoActivity: it stores the option's value in userInfo
 * and shows its label in the info list.
 */
package app.home.handlers;

import android.view.View;
import android.widget.AdapterView;

import app.model.GenderOption;

import com.zenrotor.osm.home.EditUserInfoActivity;

import java.util.List;

public final class UserInfoItemClickListener implements AdapterView.OnItemClickListener {
    public final EditUserInfoActivity activity;
    public final List items;

    public UserInfoItemClickListener(EditUserInfoActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long id) {
        // i must be a valid index into the items list given at construction, or get throws
        // IndexOutOfBoundsException.
        GenderOption option = (GenderOption) this.items.get(i);
        this.activity.userInfo.genderName = option.value;
        // Row 2 of the info list shows the selected option
        this.activity.optionAdapter.getData().get(2).port = option.label;
        this.activity.optionAdapter.notifyItemChanged(2);
    }
}
