// Stand-in for the applet runtime's host: what an applet API sees of the applet it serves (its
// activity, ids and configuration). The stand-in applet activity makes one per applet.
package com.syvonix.lib.applet.main.host;

import android.app.Activity;

import com.syvonix.lib.applet.client.FinAppConfig;
import com.syvonix.lib.applet.client.FinAppInfo;
import com.syvonix.lib.applet.client.FinStoreConfig;
import com.syvonix.lib.applet.page.Page;
import com.syvonix.lib.applet.page.PageCore;
import com.syvonix.lib.applet.config.AppConfig;

public class Host {
    private final Activity activity;
    private final FinAppInfo finAppInfo;
    private final FinAppConfig finAppConfig;
    private final AppConfig appConfig;
    private final Page currentPage;

    public Host(Activity activity, FinAppInfo finAppInfo, FinAppConfig finAppConfig) {
        this.activity = activity;
        this.finAppInfo = finAppInfo;
        this.finAppConfig = finAppConfig;
        this.appConfig = new AppConfig(finAppInfo.appId);
        String path = finAppInfo.startParams != null && finAppInfo.startParams.pageURL != null
                ? finAppInfo.startParams.pageURL : appConfig.rootPath;
        this.currentPage = new Page(path, new PageCore(activity, this, path));
    }

    public Activity getActivity() {
        return activity;
    }

    public String getAppId() {
        return finAppInfo.appId;
    }

    public FinAppInfo getFinAppInfo() {
        return finAppInfo;
    }

    public FinAppConfig getFinAppConfig() {
        return finAppConfig;
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    /** The store the applet came from. */
    public FinStoreConfig getSdkConfig() {
        return finAppInfo.finStoreConfig;
    }

    public FinStoreConfig storeConfig() {
        return getSdkConfig();
    }

    /** The page on top; the stand-in opens one page, the applet's start page. */
    public Page getCurrentPage() {
        return currentPage;
    }

    public Page currentPage() {
        return currentPage;
    }

    public void finish() {
        activity.finish();
    }
}
