package app.scan.listener;

import android.graphics.Bitmap;

import app.scan.view.TorchListener;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

/**
 * 扫码结果回调，CaptureHandler 收到解码成功消息后调用
 */
public interface ScanResultListener extends TorchListener {

    /**
     * @param rawResult    解码结果
     * @param parsedResult 解析后的结果
     * @param barcode      码图缩略图，可能为 null
     */
    void onScanResult(Result rawResult, ParsedResult parsedResult, Bitmap barcode);

}
