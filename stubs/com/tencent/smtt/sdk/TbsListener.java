// Stand-in for the X5 (TBS) SDK's download/install progress listener.
package com.tencent.smtt.sdk;

public interface TbsListener {
    void onDownloadFinish(int code);

    void onDownloadProgress(int progress);

    void onInstallFinish(int code);
}
