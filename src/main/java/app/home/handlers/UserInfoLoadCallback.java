/*
 * Handler callback that fills EditUserInfoActivity once a user id is known. While currentUserId is
 * empty, it reads the id from the launching intent and posts message 0 again after 500 ms through
 * the activity's handler. Once an id is present, it loads UserInfo from userInfoDao and adds six
 * ConfigBean rows to optionAdapter for avatar, name, gender, department, position and job group.
 * It also builds the gender picker dialog that UserInfoItemClickListener2 later opens from
 * uploadDialog.
 */
package app.home.handlers;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.dialog.BottomDialog;
import app.model.ConfigBean;
import app.model.GenderOption;
import app.model.UserInfo;

import com.shawnlin.numberpicker.NumberPicker;
import com.zenrotor.osm.R;
import com.zenrotor.osm.home.EditUserInfoActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class UserInfoLoadCallback implements Handler.Callback {
  public final EditUserInfoActivity activity;

  public UserInfoLoadCallback(EditUserInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean handleMessage(Message msg) {
    EditUserInfoActivity self = activity;
    // If the intent extra is also absent, currentUserId stays empty and only the delayed message
    // is sent.
    if (TextUtils.isEmpty(self.currentUserId)) {
      self.currentUserId = self.getIntent().getStringExtra("currentUserId");
      if (self.handler != null) {
        self.handler.sendEmptyMessageDelayed(0, 500);
      }
    } else {
      self.userInfo = (UserInfo) self.userInfoDao.load(self.currentUserId);
      ConfigBean item = new ConfigBean();
      item.host = "头像";
      // The avatar row shows imgUrl when one exists and falls back to the account name otherwise,
      // with debug recording which was used. For example, an empty imgUrl and accountName "abc"
      // give port "abc" and debug false.
      item.port = TextUtils.isEmpty(self.userInfo.imgUrl)
          ? self.userInfo.accountName
          : self.userInfo.imgUrl;
      item.secure = true;
      item.debug = !TextUtils.isEmpty(self.userInfo.imgUrl);
      item.verbose = false;
      self.optionAdapter.getData().add(item);
      item = new ConfigBean();
      item.host = "姓名";
      item.port = self.userInfo.accountName;
      item.secure = false;
      item.verbose = false;
      self.optionAdapter.getData().add(item);

      item = new ConfigBean();
      item.host = "性别";
      Map<String, String> genderToText = new HashMap<>();
      genderToText.put("male", "男");
      genderToText.put("female", "女");
      genderToText.put("secrecy", "保密");
      // Server gender codes map to display text, and a code other than male, female or secrecy
      // leaves port null.
      item.port = genderToText.get(self.userInfo.genderName);
      item.secure = false;
      item.verbose = false;
      self.optionAdapter.getData().add(item);

      item = new ConfigBean();
      item.host = "部门";
      item.port = self.userInfo.deptName;
      item.secure = false;
      // Department, position and job group rows set verbose true, unlike the three rows above that
      // UserInfoItemClickListener2 acts on.
      item.verbose = true;
      self.optionAdapter.getData().add(item);

      item = new ConfigBean();
      item.host = "职位";
      item.port = self.userInfo.positionName;
      item.secure = false;
      item.verbose = true;
      self.optionAdapter.getData().add(item);

      item = new ConfigBean();
      item.host = "岗位";
      item.port = self.userInfo.jobGroupName;
      item.secure = false;
      item.verbose = true;
      self.optionAdapter.getData().add(item);
      // A single notifyDataSetChanged after all six adds refreshes the list once.
      self.optionAdapter.notifyDataSetChanged();

      String[] genderTexts = {"男", "女", "保密"};
      String[] genderValues = {"male", "female", "secrecy"};
      ArrayList<GenderOption> genderOptions = new ArrayList<>();
      for (int i = 0; i < 3; i++) {
        GenderOption config = new GenderOption();
        config.label = genderTexts[i];
        config.value = genderValues[i];
        // selected is 1 only for the option whose value equals the user's genderName, so
        // genderName "female" marks index 1.
        config.selected = config.value.equals(self.userInfo.genderName) ? 1 : 0;
        genderOptions.add(config);
      }
      UserInfoItemClickListener optionListener =
          new UserInfoItemClickListener(self, genderOptions);
      View dialogView = LayoutInflater.from(self)
          .inflate(R.layout.layout_bottom_option_dialog, null);
      BottomDialog dialog = new BottomDialog(self, dialogView);
      dialogView.findViewById(R.id.ll_bottom_dialog_title).setVisibility(View.VISIBLE);
      TextView cancel = dialogView.findViewById(R.id.tv_bottom_dialog_cancel);
      TextView title = dialogView.findViewById(R.id.tv_bottom_dialog_title);
      TextView confirm = dialogView.findViewById(R.id.tv_bottom_dialog_confirm);
      title.setText("选择性别");
      NumberPicker picker = dialogView.findViewById(R.id.np_option);
      picker.setMinValue(0);
      // The picker range runs from 0 to size - 1, which is 0 to 2 for the three options, matching
      // the label array indexes.
      picker.setMaxValue(genderOptions.size() - 1);
      String[] optionLabels = new String[genderOptions.size()];
      for (int i = 0; i < genderOptions.size(); i++) {
        GenderOption genderOption = genderOptions.get(i);
        optionLabels[i] = genderOption.label;
        if (genderOption.selected == 1) {
          // If no option matches, setValue is never called and the picker keeps its default
          // position.
          picker.setValue(i);
        }
      }
      picker.setDisplayedValues(optionLabels);
      cancel.setOnClickListener(new DialogDismissListener(dialog));
      // Confirm hands the dialog, the picker and a UserInfoItemClickListener holding genderOptions
      // to NumberPickerConfirmListener.
      confirm.setOnClickListener(
          new NumberPickerConfirmListener(dialog, optionListener, picker));
      // Storing the dialog in uploadDialog is what lets the gender row open it later.
      self.uploadDialog = dialog;
    }
    // Returning false tells Handler the message was not fully handled, so the Handler's own
    // handleMessage also runs.
    return false;
  }
}
