/*
 * Handles the result of the scan screen. On RESULT_OK with data, the text in the result extra is
 * checked. Text that matches this system's codes is opened as a mini program with "scan" as the
 * second argument; otherwise an error toast dialog is shown. Other result codes are ignored.
 */
package app.home;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.dialog.ToastDialog;

public final class ScanResultListener implements ActivityResultCallback<ActivityResult> {
    public final HomeFragment fragment;

    public ScanResultListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        //处理扫码结果
        if (result.getResultCode() == fragment.getActivity().RESULT_OK) {
            if (result.getData() != null) {
                String scanResult = result.getData().getStringExtra("result");
                // Both substrings must appear somewhere in the text; a URL containing osm-web-bff
                // and id passes.
                if (scanResult.contains("id") && scanResult.contains("osm-web-bff")) {
                    fragment.startMiniProgram(scanResult, "scan");
                } else {
                    fragment.errorDialog = new ToastDialog(fragment.getActivity(), "");
                    // A new dialog replaces fragment.errorDialog each time; its message says the
                    // QR code is not from this system.
                    if (fragment.errorDialog.messageView != null) fragment.errorDialog.messageView.setText("非此系统二维码");
                    fragment.errorDialog.show();
                }
            }
        }
    }
}
