/*
 * Binds the entries of one section as rows whose layout and binding are chosen by each
 * SelectableItem's integer type. Each branch fills texts, applies readOnly to visibility and
 * attaches listeners holding this adapter and the item, and add or delete requests reach the owner
 * through listener. data and subAdapter must be set before refreshExpandState or allItemsNormal
 * runs, since both walk every section in data and the first redraws sections through subAdapter.
 * Type 9 rows read task and file records from the database and flip a stored preference on each
 * bind.
 */
package app.jalsavik.ui;

import com.bumptech.glide.Glide;
import com.zenrotor.osm.db.EquipmentTaskBeanDao;
import com.zenrotor.osm.db.ProblemItemDao;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenrotor.osm.App;
import com.zenrotor.osm.R;

import app.model.ConfigBean;
import app.model.FilePathRecord;
import app.model.SelectableItem;
import app.model.TaskDetail;

import java.util.List;

public class TaskInfoMultiAdapter extends BaseMultiItemQuickAdapter<SelectableItem, BaseViewHolder> {
   public TaskInfoAdapter subAdapter;
   public boolean completed;
   public List<ConfigBean> data;
   public ActionListener listener;

   /**
    * Types 1 and 3 share one layout; type 11 has no branch in convert, so its row shows the layout
    * as inflated.
    */
   public TaskInfoMultiAdapter(List entries) {
      super(entries);
      addItemType(1, R.layout.layout_task_info_base_item);
      addItemType(3, R.layout.layout_task_info_base_item);
      addItemType(2, R.layout.layout_task_info_jalsavik_item);
      addItemType(4, R.layout.layout_task_info_base_left_item);
      addItemType(5, R.layout.layout_task_info_jalsavik_item_edit);
      addItemType(6, R.layout.layout_task_info_jalsavik_item_need_photo);
      addItemType(7, R.layout.layout_task_info_jalsavik_item_btn_line);
      addItemType(8, R.layout.layout_task_info_jalsavik_itemf_camera);
      addItemType(9, R.layout.layout_task_info_jalsavik_item_selected);
      addItemType(10, R.layout.layout_input_item);
      addItemType(11, R.layout.layout_division_line);
   }

   @Override
   public void convert(BaseViewHolder helper, SelectableItem item) {
      if (item.type == 1 || item.type == 3) {
         TextView tvKey = helper.setText(R.id.tv_key, item.key).getView(R.id.tv_key);
         TextView tvValue = helper.setText(R.id.tv_value, item.value).getView(R.id.tv_value);
         // Only type 3 darkens both texts; type 1 keeps the layout's colours.
         if (item.type == 3) {
            tvKey.setTextColor(0xD9000000);
            tvValue.setTextColor(0xD9000000);
         }
      } else if (item.type == 2) {
         helper.setText(R.id.tv_value, item.key);
         helper.setText(R.id.tv_btn, item.value);
      } else if (item.type == 4) {
         helper.setText(R.id.tv_key, item.key).setText(R.id.tv_value, item.value);
      } else if (item.type == 5) {
         EditText etValue = helper.setText(R.id.tv_key, item.key).setText(R.id.tv_btn, item.actionText).getView(R.id.et_value);
         TextView tvValue = helper.setText(R.id.tv_value, item.value).getView(R.id.tv_value);
         etValue.setHint(item.label);
         tvValue.setHint(item.label);
         etValue.setText(item.value);
         tvValue.setText(item.value);
         TextView tvAction = helper.getView(R.id.tv_btn);
         helper.setGone(R.id.et_value, "修改".equals(item.actionText));
         tvAction.setOnClickListener(new FieldEditClickListener(TaskInfoMultiAdapter.this, tvAction, etValue, item, tvValue));
         tvAction.setVisibility(item.readOnly ? View.GONE : View.VISIBLE);
         // This decides the edit box last: readOnly or the action text "修改" hides it, overriding
         // the setGone above.
         etValue.setVisibility((!item.readOnly && !"修改".equals(item.actionText)) ? View.VISIBLE : View.GONE);
      } else if (item.type == 7) {
         TextView tvKey = helper.getView(R.id.tv_key);
         TextView tvValue = helper.getView(R.id.tv_value);
         tvKey.setText(item.key);
         tvValue.setText(item.value);
         // Type 7 is a two-sided status switch: label "unusual" gives the value side the red
         // background, any other label gives the key side the green one, and allItemsNormal reads
         // the same label.
         boolean isUnusual = "unusual".equals(item.label);
         tvKey.setTextColor(isUnusual ? 0xD9000000 : Color.WHITE);
         tvValue.setTextColor(isUnusual ? Color.WHITE : 0xD9000000);
         tvKey.setBackground(getContext().getDrawable(isUnusual ? R.color.fin_color_bar_light : R.drawable.bg_green_half_15));
         tvValue.setBackground(getContext().getDrawable(isUnusual ? R.drawable.bg_red_half_15 : R.color.fin_color_bar_light));
         tvKey.setOnClickListener(new NormalStatusClickListener(TaskInfoMultiAdapter.this, item));
         tvValue.setOnClickListener(new UnusualStatusClickListener(TaskInfoMultiAdapter.this, item));
      } else if (item.type == 6) {
         TextView tvAdd = helper.setText(R.id.tv_key, item.key).setText(R.id.tv_value, item.value).getView(R.id.tv_btn);
         tvAdd.setOnClickListener(new AddItemClickListener(TaskInfoMultiAdapter.this, item));
         int visibility = View.GONE;
         if (!item.readOnly) {
            "否".equals(item.value);
            visibility = View.VISIBLE;
         }
         // The add button shows exactly when the row is not read-only.
         tvAdd.setVisibility(visibility);
      } else if (item.type == 8) {
         final TextView tvAction = helper.getView(R.id.tv_btn);
         tvAction.setText(item.label);
         // The expanded state is kept in the label text: only the label "收起查看附件" shows the content
         // with the down arrow.
         final boolean show = "收起查看附件".equals(item.label);
         View content = helper.getView(R.id.ll_content);
         content.setVisibility(show ? View.VISIBLE : View.GONE);
         ImageView arrow = helper.getView(R.id.iv_arrow);
         arrow.setImageResource(show ? R.drawable.icon_arrow_down : R.drawable.icon_arrow_up);
         helper.setGone(R.id.ll_notice, !item.checked);
         RecyclerView rvPhotos = helper.setText(R.id.tv_key, item.key).getView(R.id.rv_photo);
         rvPhotos.setLayoutManager(new GridLayoutManager(getContext(), 3));
         PhotoAdapter photoAdapter = new PhotoAdapter(R.layout.layout_jalsavik_photo_item, item.photos);
         rvPhotos.setAdapter(photoAdapter);
         photoAdapter.readOnly = item.readOnly;
         // readOnly is assigned after setAdapter, so this notify rebinds the photo rows with the
         // flag in place.
         photoAdapter.notifyDataSetChanged();
         photoAdapter.setOnItemClickListener(new PhotoClickListener(TaskInfoMultiAdapter.this, photoAdapter, item));
         // Only the delete icon sends child clicks, which PhotoClickListener2 turns into a delete
         // request.
         photoAdapter.addChildClickViewIds(R.id.iv_img_del);
         photoAdapter.setOnItemChildClickListener(new PhotoClickListener2(TaskInfoMultiAdapter.this, photoAdapter, item));
         String videoSwitch = App.appManager.getPrefs().getString("videoUploadSwitch", "");
         // The video block is hidden only when the stored switch equals "no"; a missing value
         // keeps it shown.
         helper.setGone(R.id.ll_video, "no".equals(videoSwitch));
         RecyclerView rvVideo = helper.setText(R.id.tv_value, item.value).getView(R.id.rv_video);
         rvVideo.setLayoutManager(new GridLayoutManager(getContext(), 2));
         VideoAdapter videoAdapter = new VideoAdapter(R.layout.layout_jalsavik_video_item, item.videos);
         rvVideo.setAdapter(videoAdapter);
         videoAdapter.readOnly = item.readOnly;
         videoAdapter.notifyDataSetChanged();
         videoAdapter.setOnItemClickListener(new AttachmentPickListener(TaskInfoMultiAdapter.this, videoAdapter, item));
         videoAdapter.addChildClickViewIds(R.id.iv_img_del, R.id.iv_screen);
         videoAdapter.setOnItemChildClickListener(new AttachmentChildClickListener(TaskInfoMultiAdapter.this, videoAdapter, item));
         tvAction.setOnClickListener(new AttachmentExpandListener(item, tvAction, arrow, content));
      } else if (9 == item.type) {
         ImageView imageView = helper.setText(R.id.tv_value, item.key).setText(R.id.tv_btn, item.value).getView(R.id.iv_select);
         Glide.with(getContext()).load(item.checked ? R.drawable.icon_check_on : R.drawable.icon_select).into(imageView);
         App app = (App) ((Activity) getContext()).getApplication();
         EquipmentTaskBeanDao taskDetailDao = app.getDaoSession().equipmentTaskBeanDao;
         TaskDetail taskDetail = taskDetailDao.load(item.id);
         // A missing task record leaves taskDetail null and this line throws NullPointerException.
         // completed is one field for the whole adapter, so it holds the value from the most
         // recently bound type 9 row.
         completed = "Completed".equals(taskDetail.taskStateName);
         ProblemItemDao filePathDao = app.getDaoSession().problemItemDao;
         FilePathRecord file = filePathDao.load(item.id);
         Context context = getContext();
         SharedPreferences sp = context.getSharedPreferences("userPreferences", Context.MODE_PRIVATE);
         // When a file record exists the icon alternates on each bind, using one flag shared by
         // every type 9 row: the default true shows the unselected icon and stores false, so the
         // next bind shows the checked icon and stores true. commit writes synchronously before
         // binding continues.
         boolean currentCheck = sp.getBoolean("name", true);
         if (file != null) {
            if (currentCheck) {
               Glide.with(getContext()).load(R.drawable.icon_select).into(imageView);
               SharedPreferences.Editor edit = sp.edit();
               edit.putBoolean("name", false);
               edit.commit();
            } else {
               Glide.with(getContext()).load(R.drawable.icon_check_on).into(imageView);
               SharedPreferences.Editor edit = sp.edit();
               edit.putBoolean("name", true);
               edit.commit();
            }
         }
         // The button hides only for a completed task without a file record; every other case
         // shows it.
         if (!completed) {
            helper.setGone(R.id.tv_btn, false);
         } else {
            if (file != null) {
               helper.setGone(R.id.tv_btn, false);
            } else {
               helper.setGone(R.id.tv_btn, true);
            }
         }
         helper.getView(R.id.tv_btn).setOnClickListener(new RepairReportClickListener(TaskInfoMultiAdapter.this, item));
      } else if (10 == item.type) {
         EditText editText = helper.getView(R.id.et_value);
         TextView tvValue = helper.getView(R.id.tv_value);
         editText.setHint("请输入");
         tvValue.setHint("请输入");
         TextView tvCount = helper.getView(R.id.tv_word_count);
         // The previous watcher kept in the tag is removed first, so setText on a recycled box
         // does not write this row's text into another item's record through the old watcher.
         Object oldWatcher = editText.getTag(R.id.et_value);
         if (oldWatcher instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) oldWatcher);
         }
         editText.setText(item.value);
         // e.g. value "abc" shows "3/100", and an empty or null value shows "0/100"; nothing here
         // caps the length.
         tvCount.setText((TextUtils.isEmpty(item.value) ? 0 : item.value.length()) + "/100");
         tvValue.setVisibility(item.readOnly ? View.VISIBLE : View.GONE);
         editText.setVisibility(item.readOnly ? View.GONE : View.VISIBLE);
         tvValue.setText(item.value);
         TextLengthWatcher watcher = new TextLengthWatcher(TaskInfoMultiAdapter.this, tvCount, item);
         // The new watcher is added after setText, so binding itself writes nothing to the
         // database; the tag keeps it for removal on the next bind.
         editText.addTextChangedListener(watcher);
         editText.setTag(R.id.et_value, watcher);
      }
   }

   /**
    * Receives add-media and delete-file requests from rows; PhotoClickListener2 calls onDeleteFile
    * with the parsed item id and photo path.
    */
   public interface ActionListener {
      void onAddMedia(int type, Long itemId, TaskInfoMultiAdapter adapter);

      void onDeleteFile(Long itemId, String path);
   }

   /**
    * Sets every type 9 entry in every section to match the status rows: the entry keyed "正常" gets
    * allItemsNormal() and any other type 9 entry the opposite, so one status row labelled
    * "unusual" anywhere unchecks "正常" and checks the rest. Null sections or entry lists are
    * skipped, and the section holding each entry is redrawn through subAdapter at its index in
    * data.
    */
   public final void refreshExpandState() {
      for (ConfigBean config : data) {
         if (config != null && config.entries != null) {
            for (SelectableItem entry : config.entries) {
               if (entry.type == 9) {
                  if ("正常".equals(entry.key)) {
                     entry.checked = allItemsNormal();
                  } else {
                     entry.checked = !allItemsNormal();
                  }
                  subAdapter.notifyItemChanged(data.indexOf(config));
               }
            }
         }
      }
   }

   /**
    * Scans type 7 status rows across every section, not only this adapter's entries, and returns
    * false at the first labelled "unusual"; empty data or no such row gives true. Unlike
    * refreshExpandState it does not skip null sections or entry lists.
    */
   public final boolean allItemsNormal() {
      for (ConfigBean config : data) {
         for (SelectableItem entry : config.entries) {
            if (entry.type != 7) {
               continue;
            } else {
               if ("unusual".equals(entry.label)) {
                  return false;
               }
            }
         }
      }
      return true;
   }
}
