// Stand-in for the applet runtime's host of a regular applet, the one the applet activity makes.
package com.syvonix.lib.applet.main.host;

import android.app.Activity;
import android.view.ViewGroup;

import com.syvonix.lib.applet.client.FinAppConfig;
import com.syvonix.lib.applet.client.FinAppInfo;
import com.syvonix.lib.applet.main.offlineweb.OfflineWebManager;
import com.syvonix.lib.applet.modules.appletloadinglayout.IFinAppletLoadingPage;
import com.syvonix.lib.applet.modules.log.FLog;

public class AppHost extends Host {
    public AppHost(Activity activity, FinAppInfo finAppInfo, FinAppConfig finAppConfig) {
        super(activity, finAppInfo, finAppConfig);
    }

    /** Extra globals the host app hands the applet's JS (none are set here). */
    public static class AppPropsHolder {
        public org.json.JSONObject getAppProps() {
            return null;
        }
    }

    private final AppPropsHolder appPropsHolder = new AppPropsHolder();

    public AppPropsHolder getAppPropsHolder() {
        return appPropsHolder;
    }

    public void closeApplet() {
        finish();
    }

    private ViewGroup rootLayout;
    private OfflineWebManager offlineWebManager;
    private final StartupMonitor startupMonitor = new StartupMonitor();

    /** The applet activity's content view, which the applet's own views go into. */
    public ViewGroup getRootLayout() {
        return rootLayout;
    }

    public void setRootLayout(ViewGroup rootLayout) {
        this.rootLayout = rootLayout;
    }

    /** The offline web applet's pages; null for any other applet. */
    public OfflineWebManager offlineWebManager() {
        return offlineWebManager;
    }

    public void setOfflineWebManager(OfflineWebManager offlineWebManager) {
        this.offlineWebManager = offlineWebManager;
    }

    /** The applet's content is shown: the loading page goes. */
    public void transitionToSuccessState() {
        for (int i = rootLayout.getChildCount() - 1; i >= 0; i--) {
            if (rootLayout.getChildAt(i) instanceof IFinAppletLoadingPage) {
                rootLayout.removeViewAt(i);
            }
        }
    }

    public StartupMonitor getStartupMonitor() {
        return startupMonitor;
    }

    /** Watches the applet's start; its events go to the log. */
    public static class StartupMonitor {
        private final EventRecorder eventRecorder = new EventRecorder();

        public EventRecorder getEventRecorder() {
            return eventRecorder;
        }
    }

    public static class EventRecorder {
        public void record(String event, String data) {
            FLog.d("StartupMonitor", event + " " + data);
        }
    }
}
