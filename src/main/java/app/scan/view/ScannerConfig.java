/*
 * Settings object for the barcode scanner: formats, scan behaviour, viewfinder drawing values,
 * hint text, camera choice and success sound. CaptureHandler reads decodeFormats, and the scanner
 * view reads beepSoundRes.
 */
package app.scan.view;

import app.scan.view.camera.open.CameraFacing;

import com.google.zxing.BarcodeFormat;

import java.util.Collection;

/**
 * Colours are packed ARGB ints, so 0xff00ff00 is opaque full green; beepSoundRes 0 makes
 * CaptureHandler skip the beep.
 */
public final class ScannerConfig {

    /**
     * 支持的码类型
     */
    public Collection<BarcodeFormat> decodeFormats;

    /**
     * 连续扫描
     */
    public boolean continuousScan;

    /**
     * 扫描线个数
     */
    public int scanLineCount;

    /**
     * 解码超时（ms）
     */
    public int decodeTimeout;

    /**
     * 逆向扫描码开关
     */
    public boolean invertScan;

    /**
     * 旋转识别
     */
    public boolean rotateFrame;

    /**
     * 自动对焦
     */
    public boolean autoFocus;

    /**
     * framing rect 区域外遮罩透明度
     */
    public int maskAlpha = 1;

    /**
     * 扫码线颜色，默认为绿色
     */
    public int laserColor = 0xff00ff00;

    /**
     * framing rect 四个角的宽
     */
    public int cornerWidth = 2;

    /**
     * framing 实线框颜色，默认为绿色
     */
    public int frameColor = 0xff00ff00;

    /**
     * 扫描线动画速度
     */
    public int scanLineSpeed = 15;

    /**
     * framing rect 四个角的长度
     */
    public int cornerLength = 2;

    /**
     * 文本提示信息
     */
    public String hintText = "将二维码放入框内，即可自动扫描";

    /**
     * 相机 ID，默认 -1
     */
    public int cameraId = -1;

    /**
     * 摄像机的方向，默认后置
     */
    public CameraFacing cameraFacing = CameraFacing.BACK;

    /**
     * 扫码成功的提示音资源，0 表示不播放
     */
    public int beepSoundRes;

    /**
     * 多格式识别
     */
    public boolean multiFormat;

    /**
     * 配置构建类
     */
    public final static class ScannerConfigBuilder {

        /**
         * Starts from a new config holding all the defaults above.
         */
        public ScannerConfig config = new ScannerConfig();

    }


}
