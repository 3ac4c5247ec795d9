// Stand-in for the applet runtime's configuration, as the host app builds it with Builder.
package com.syvonix.lib.applet.client;

import android.view.Gravity;

import com.syvonix.lib.applet.modules.appletloadinglayout.IFinAppletLoadingPage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FinAppConfig {
    public List<FinStoreConfig> finStoreConfigs = new ArrayList<>();
    public UIConfig uiConfig = new UIConfig();
    public boolean isAppletAutoAuthorize;
    public boolean isEnableAppletDebug;
    public String userId;
    public String phone;
    public String channel;
    /** Headers added to every request an applet makes. */
    public Map<String, String> header;
    public boolean isIgnoreWebviewCertAuth;
    /** Class name of an IAppletNetWorkRequestHandler the requests are handed to, if any. */
    public String netWorkRequestHandlerClass;
    public String scopeStatusChangeHandlerClass;
    /** Class name of an IAppletNetWorkConfigHandler (proxy, socket factory, DNS), if any. */
    public String netWorkConfigHandlerClass;
    /** URL schemes an applet may open. */
    public List<String> schemes;
    public boolean isDisableTbs;
    public boolean isUseLocalTbsCore;
    public String tbsCoreUrl;
    public boolean isFloatModel;
    public int pageCountLimit;
    /** The word shown for "applet" in texts; blank keeps the default. */
    public String appletText;
    public boolean isEnableHoleRender;

    public static class UIConfig {
        /** A class, so left out when the config is written as JSON (the runtime logs it so). */
        public transient Class<? extends IFinAppletLoadingPage> loadingLayoutCls;
        public boolean disableSlideCloseAppletGesture;
        public int navigationBarTitleTextLayoutGravity = Gravity.START | Gravity.CENTER_VERTICAL;
        public CapsuleConfig capsuleConfig = new CapsuleConfig();
        public boolean isHideFavoriteMenu;
        /** A requested orientation for the runtime's screens; -3 leaves them as they are. */
        public int commonUISupportOrientation = -3;
        /** 0 light, 1 dark, 2 follows the system (the host app's night mode). */
        public int themeStyle;
        public boolean isUseNativeLiveComponent;

        public static class CapsuleConfig {
            public float capsuleWidth = 88f;
            public float capsuleHeight = 32f;
        }
    }

    public static class Builder {
        private final FinAppConfig config = new FinAppConfig();

        public Builder setFinStoreConfigs(List<FinStoreConfig> finStoreConfigs) {
            config.finStoreConfigs = finStoreConfigs;
            return this;
        }

        public Builder setUiConfig(UIConfig uiConfig) {
            config.uiConfig = uiConfig;
            return this;
        }

        public Builder setAppletAutoAuthorize(boolean autoAuthorize) {
            config.isAppletAutoAuthorize = autoAuthorize;
            return this;
        }

        public Builder setEnableAppletDebug(boolean enableDebug) {
            config.isEnableAppletDebug = enableDebug;
            return this;
        }

        public FinAppConfig build() {
            return config;
        }
    }
}
