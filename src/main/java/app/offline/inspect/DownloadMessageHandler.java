/*
 * Turns Handler messages into file downloads. Any message whose what field is not zero makes the
 * activity download the url in its data bundle under the given file name.
 */
package app.offline.inspect;

import android.os.Handler;
import android.os.Message;

import com.zenrotor.osm.offline.OfflineInspectionActivity;

import java.util.Objects;

public final class DownloadMessageHandler implements Handler.Callback {
    public final OfflineInspectionActivity activity;

    public DownloadMessageHandler(OfflineInspectionActivity offlineInspectionActivity) {
        this.activity = offlineInspectionActivity;
    }

    @Override
    public final boolean handleMessage(Message message) {
        OfflineInspectionActivity activity = this.activity;
        Objects.requireNonNull(activity);
        if (message.what != 0) {
            activity.downloadFile(message.getData().getString("url"), message.getData().getString("fileName"));
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
