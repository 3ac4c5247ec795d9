/*
 * Hosts a ScannerView and registers itself as its listener. The camera is opened in onResume and
 * released in onPause. The first non-null scan result ends the activity, and torch changes update
 * the label on the torch button.
 */
package com.zenrotor.osm.scan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.scan.listener.BackButtonListener;
import app.scan.listener.FlashToggleListener;
import app.scan.listener.ScanResultListener;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.zenrotor.osm.R;
import com.zenrotor.osm.zxing.ScannerView;

/**
 * 扫码页：扫到码后以 RESULT_OK 返回 result（码内容）和 scanType（码类型）
 */
public class ScannerActivity extends AppCompatActivity implements ScanResultListener {

    public ScannerView scannerView;
    public TextView torchText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner);
        String title = getIntent().getStringExtra("activityTitle");
        // Without the "activityTitle" extra, the layout's own title text stays.
        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.tv_scan_title)).setText(title);
        }
        findViewById(R.id.tv_scan_back).setOnClickListener(new BackButtonListener(this));
        scannerView = findViewById(R.id.scanner_view);
        // Set before onResume, so this activity already receives results and torch changes when
        // the camera first opens.
        scannerView.listener = this;
        torchText = findViewById(R.id.tv_torch);
        torchText.setOnClickListener(new FlashToggleListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        scannerView.onResume();
    }

    @Override
    protected void onPause() {
        // The scanner is stopped before super.onPause, mirroring onResume, which starts it after
        // super.onResume.
        scannerView.onPause();
        super.onPause();
    }

    @Override
    public void onScanResult(Result rawResult, ParsedResult parsedResult, Bitmap barcode) {
        // A null result is ignored and scanning goes on.
        if (rawResult == null) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("result", rawResult.getText());
        // scanType is the enum name of the barcode format, such as QR_CODE.
        data.putExtra("scanType", rawResult.getBarcodeFormat().name());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onTorchChanged(boolean torchOn) {
        torchText.setText(torchOn ? "关闭手电筒" : "打开手电筒");
    }

}
