/*
 * Consumes a parsed server reply for a MineFragment and builds the fragment's option list from it,
 * but only when the label is "200" and the value is present. The value is parsed as a JSON array
 * of objects with text, value and checked keys. A checked option sets the post button's text and
 * background. Each unchecked option becomes a text/value pair in shortcutItems. The list view is
 * then sized to the number of pairs and given a layout manager and a new adapter, and the click
 * listener is attached last.
 */
package app.home;

import android.view.ViewGroup;

import app.model.GenericRecord;
import app.model.PairRecord;

import com.zenrotor.osm.R;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.functions.Consumer;

public final class OptionListConsumer implements Consumer {
    public final MineFragment owner;

    @Override
    public final void accept(Object o) throws JSONException {
            MineFragment owner = this.owner;
            GenericRecord binding = (GenericRecord) o;
            Objects.requireNonNull(owner);
            // Any other label, or a null value, leaves the fragment unchanged.
            if ("200".equals(binding.label) && binding.value != null) {
                // A malformed string or an option missing text, value or checked throws
                // JSONException out of accept. In that case optionJsonArray may be left holding
                // the full parsed array.
                owner.optionJsonArray = new JSONArray((String) binding.value);
                JSONArray allOptions = new JSONArray();

                for(int i = 0; i < owner.optionJsonArray.length(); ++i) {
                    JSONObject option = owner.optionJsonArray.getJSONObject(i);
                    String text = option.getString("text");
                    String value = option.getString("value");
                    boolean checked = option.getBoolean("checked");
                    // If several options are checked, the last checked one sets the button's text
                    // and background.
                    if (checked) {
                        owner.postButton.setText(text);
                        // 0 is View.VISIBLE.
                        owner.postButton.setVisibility(0);
                        if (value.equals("workOnline")) {
                            owner.postView.setBackgroundResource(R.drawable.circle_shape);
                        } else {
                            owner.postView.setBackgroundResource(R.drawable.circle_shape_orange);
                        }
                    } else {
                        allOptions.put(option);
                    }
                }

                // From here on, optionJsonArray holds only the unchecked options and replaces the
                // full array parsed above.
                owner.optionJsonArray = allOptions;
                owner.shortcutItems = new ArrayList();
                if (owner.optionJsonArray != null) {
                    for(int i = 0; i < owner.optionJsonArray.length(); ++i) {
                        PairRecord item = new PairRecord();
                        JSONObject option = owner.optionJsonArray.getJSONObject(i);
                        item.first = option.getString("text");
                        item.second = option.getString("value");
                        owner.shortcutItems.add(item);
                    }
                }

                NonScrollingLayoutManager layoutManager = new NonScrollingLayoutManager(owner, owner.getActivity());
                ViewGroup.LayoutParams lp = owner.postRecycler.getLayoutParams();
                // The height is 81 pixels per item. For example, 4 unchecked options give 324, and
                // no options give 0.
                lp.height = 81 * owner.shortcutItems.size();
                owner.postRecycler.setLayoutParams(lp);
                owner.postRecycler.setLayoutManager(layoutManager);
                owner.postRecycler.setNestedScrollingEnabled(false);
                owner.postRecycler.setAdapter(owner.shortcutAdapter = new OptionAdapter2(owner, R.layout.layout_mine_post_item, owner.shortcutItems));
                // The click listener is attached after the adapter is created and set on the list.
                owner.shortcutAdapter.setOnItemClickListener(new WorkItemBinder(owner));
            }
        }

    public OptionListConsumer(MineFragment owner) {
            this.owner = owner;
        }
}
