/*
 * Binds ConfigBean sections: a section with a host gets a titled header and a nested
 * TaskInfoMultiAdapter for its entries, while one without a host shows only the v_root view. Each
 * nested adapter is handed this adapter's full list, this adapter itself and the action listener,
 * so its rows can scan every section and ask this adapter to redraw one.
 */
package app.jalsavik.ui;

import com.chad.library.adapter.base.BaseQuickAdapter;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenrotor.osm.R;
import com.zenrotor.osm.offline.task.JalsaVikInfoActivity;

import app.model.ConfigBean;
import app.offline.task.listener.NoOpCallback;

public class TaskInfoAdapter extends BaseQuickAdapter<ConfigBean, BaseViewHolder> {
   /**
    * 回调
    */
   public TaskInfoCallback callback;
   public TaskInfoMultiAdapter.ActionListener actionListener;

   public TaskInfoAdapter(int layoutId) {
      super(layoutId, null);
   }

   @Override
   public void convert(BaseViewHolder helper, ConfigBean item) {
      if (callback != null) {
         // A non-null callback must be a NoOpCallback, or this cast throws ClassCastException.
         NoOpCallback noOpCallback = (NoOpCallback) callback;
         int i = JalsaVikInfoActivity.DEFAULT_CODE;
      }
      ((LinearLayout) helper.getView(R.id.ll_root)).setVisibility(TextUtils.isEmpty(item.host) ? View.GONE : View.VISIBLE);
      helper.setGone(R.id.v_root, !TextUtils.isEmpty(item.host));
      if (!TextUtils.isEmpty(item.host)) {
         SpannableString spannableString = new SpannableString(item.host);
         if (item.debug) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FFEF4034"));
            // With debug set the host must contain "*": for host "A*B" the index is 1 and that
            // star is coloured, while a missing star gives -1 and setSpan throws.
            int index = item.host.indexOf("*");
            spannableString.setSpan(colorSpan, index, index + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
         }
         helper.setText(R.id.tv_task_title, spannableString);
         helper.setText(R.id.tv_task_desc, item.port);
         helper.setText(R.id.tv_task_btn, item.token);
         // secure picks the up icon and shows the details block; verbose hides the button icon.
         helper.setImageResource(R.id.iv_task_info_btn, item.secure ? R.drawable.icon_task_info_up : R.drawable.icon_task_info_down);
         helper.setGone(R.id.iv_task_info_btn, item.verbose);
         helper.setGone(R.id.ll_task_info, !item.secure);
         RecyclerView rvTaskItem = helper.getView(R.id.rv_task_item);
         rvTaskItem.setLayoutManager(new LinearLayoutManager(getContext()));
         TaskInfoMultiAdapter taskInfoAdapter = new TaskInfoMultiAdapter(item.entries);
         taskInfoAdapter.data = getData();
         taskInfoAdapter.subAdapter = this;
         taskInfoAdapter.listener = actionListener;
         rvTaskItem.setAdapter(taskInfoAdapter);
      }
   }
}
