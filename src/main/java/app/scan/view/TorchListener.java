package app.scan.view;

/**
 * Called by CaptureHandler when it receives message 7 with a Boolean payload.
 */
public interface TorchListener {

    /**
     * 手电筒状态变化回调
     *
     * @param torchOn true, 如果闪光灯打开.
     */
    void onTorchChanged(boolean torchOn);

}
