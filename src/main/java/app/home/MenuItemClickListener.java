/*
 * Routes a tap on an equipment menu item to its destination. Items without a type are matched by
 * title: the four offline titles open OfflineInspectionActivity, and any other title opens a mini
 * program. Typed items are matched by type. "local" opens the offline screen, "localApplet" opens
 * a mini program, and "otherApp" and the default case send a VIEW intent built from the item's
 * url.
 */
package app.home;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zenrotor.osm.offline.OfflineInspectionActivity;

import app.model.MenuItem;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public final class MenuItemClickListener implements OnItemClickListener {
    public final HomeFragment fragment;

    public MenuItemClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int i) {
        // The item is looked up in fragment.equipmentAdapter rather than through the adapter
        // argument, so this listener only fits that list.
        MenuItem item = fragment.equipmentAdapter.getData().get(i);
        if (TextUtils.isEmpty(item.type)) {
            switch (item.title) {
                // The four titles mean offline inspection, offline repair request, offline
                // maintenance and offline repair. Each of them passes kindCode and title to
                // OfflineInspectionActivity.
                case "离线巡检":
                case "离线报修":
                case "离线维保":
                case "离线维修":
                    Intent intent = new Intent(fragment.getActivity(), OfflineInspectionActivity.class);
                    intent.putExtra("ticketKindCode", item.kindCode);
                    intent.putExtra("ticketKindTitle", item.title);
                    fragment.startActivity(intent);
                    break;
                default:
                    // Any other untyped title opens the mini program at item.path with "default"
                    // as the second argument.
                    fragment.startMiniProgram(item.path,"default");
            }
        } else {
            Intent intent;
            switch (item.type) {
                case "local":
                    intent = new Intent(fragment.getActivity(), OfflineInspectionActivity.class);
                    intent.putExtra("ticketKindCode", item.kindCode);
                    intent.putExtra("ticketKindTitle", item.title);
                    fragment.startActivity(intent);
                    break;
                case "otherApp":
                    // The url is parsed as a complete URI. If no installed app can handle it,
                    // ActivityNotFoundException is caught and the tap does nothing.
                    intent = new Intent("android.intent.action.VIEW");/* 建立意图 */
                    intent.setAction("android.intent.action.VIEW");
                    Uri appUri = Uri.parse(item.url);
                    intent.setData(appUri);
                    try {
                        fragment.startActivity(intent);
                    } catch (ActivityNotFoundException ignored) {
                    }
                    break;
                case "localApplet":
                    fragment.startMiniProgram(item.path,"default");
                    break;
                default:
                    intent = new Intent("android.intent.action.VIEW");/* 建立意图 */
                    intent.setAction("android.intent.action.VIEW");
                    Uri uri = Uri.parse(item.scheme + item.url);
                    intent.setData(uri);
                    fragment.startActivity(intent);
                    break;
            }
        }
    }
}
