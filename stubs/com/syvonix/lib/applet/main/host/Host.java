// Stand-in for the applet runtime's host: what an applet API sees of the applet it serves (its
// activity, ids and configuration). The stand-in applet activity makes one per applet.
package com.syvonix.lib.applet.main.host;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.ValueCallback;

import com.syvonix.lib.applet.client.FinAppConfig;
import com.syvonix.lib.applet.client.FinAppInfo;
import com.syvonix.lib.applet.client.FinStoreConfig;
import com.syvonix.lib.applet.page.Page;
import com.syvonix.lib.applet.page.PageCore;
import com.syvonix.lib.applet.config.AppConfig;
import com.syvonix.lib.applet.core.packages.PackageManager2;
import com.syvonix.lib.applet.domain.DomainChecker;
import com.syvonix.lib.applet.main.FinContext;
import com.syvonix.lib.applet.modules.log.FLog;
import com.syvonix.lib.applet.service.ServiceBridge;

public class Host {
    private final Activity activity;
    private final FinAppInfo finAppInfo;
    private final FinAppConfig finAppConfig;
    private final AppConfig appConfig;
    private final Page currentPage;
    private final AppletStore appletStore;
    private FinContext finContext;
    private ServiceBridge serviceBridge;
    private final ServiceContext serviceContext = new ServiceContext();

    /** The applet's downloaded packages. */
    public static class AppletStore {
        public final PackageManager2 packageManager;

        AppletStore(PackageManager2 packageManager) {
            this.packageManager = packageManager;
        }
    }

    /** The applet's service (logic) layer as the pages see it. */
    public static class ServiceContext {
        private final PageHandler pageHandler = new PageHandler();

        public PageHandler pageHandler() {
            return pageHandler;
        }
    }

    /** Reloads the pages after the JS engine restarts; the stand-in renders no page. */
    public static class PageHandler {
        public void onEngineReloaded() {
            FLog.d("Host", "engine reloaded");
        }
    }

    public Host(Activity activity, FinAppInfo finAppInfo, FinAppConfig finAppConfig) {
        this.activity = activity;
        this.finAppInfo = finAppInfo;
        this.finAppConfig = finAppConfig;
        this.appConfig = new AppConfig(finAppInfo.appId);
        String path = finAppInfo.startParams != null && finAppInfo.startParams.pageURL != null
                ? finAppInfo.startParams.pageURL : appConfig.rootPath;
        this.currentPage = new Page(path, new PageCore(activity, this, path));
        this.appletStore = new AppletStore(new PackageManager2(activity, this));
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

    public AppletStore appletStore() {
        return appletStore;
    }

    public ServiceContext serviceContext() {
        return serviceContext;
    }

    /** The applet's runtime state; its domain checker holds the domains the applet may reach. */
    public FinContext getFinContext() {
        if (finContext == null) {
            finContext = new FinContext(this);
            finContext.setDomainChecker(new DomainChecker(this, finAppInfo.appRuntimeDomain, false));
        }
        return finContext;
    }

    /** Where events for the applet's JS service layer go (its JS engine). */
    public void setServiceBridge(ServiceBridge serviceBridge) {
        this.serviceBridge = serviceBridge;
    }

    public void sendToServiceJSBridge(String name, String data, Integer viewId, ValueCallback<String> callback) {
        if (serviceBridge != null) {
            serviceBridge.sendToServiceJSBridge(name, data, viewId, callback);
        } else {
            FLog.d("Host", "no JS service for " + name);
        }
    }

    /** The runtime state changed (launch times, background work); nothing watches it here. */
    public void notifyStateChanged() {
    }

    /** Who opened the applet: the launching app's package. */
    public String callerInfo() {
        return activity.getCallingPackage();
    }

    public Bundle callerExtras() {
        return activity.getIntent().getExtras();
    }

    public void finish() {
        activity.finish();
    }
}
