// Stand-in for the applet runtime's per-applet configuration (normally read from the applet's
// package): its id, its root page and the folders its files live in.
package com.syvonix.lib.applet.config;

import android.content.Context;

import com.syvonix.lib.applet.main.host.Host;
import com.syvonix.lib.applet.modules.log.FLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class AppConfig {
    /** The scheme under which an applet names its own files, e.g. finfile://usr/a.txt. */
    public static final String FILE_SCHEME = "finfile://";
    public static final String USR_ROOT = FILE_SCHEME + "usr";
    public static final String USR_PREFIX = USR_ROOT + "/";
    /** Files the applet saved for keeping (saveFile): finfile://store/&lt;name&gt;. */
    public static final String STORE_PREFIX = FILE_SCHEME + "store/";

    public final String appId;
    public String rootPath = "index.html";
    /** Whether the applet declares support for dark mode. */
    public boolean darkMode;

    public AppConfig(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public String getRootPath() {
        return rootPath;
    }

    /** The applet's own folder: files/applets/&lt;appId&gt;. */
    public File getAppletDir(Context context) {
        return new File(new File(context.getFilesDir(), "applets"), appId);
    }

    /** The framework (base library) the applet runs on. */
    public File getFrameworkDir(Context context) {
        return new File(getAppletDir(context), "framework");
    }

    /** The framework as one stream-delivered file, when the store sends it that way. */
    public File getStreamLoadFrameworkFile(Context context) {
        return new File(getAppletDir(context), "framework.stream");
    }

    /** The applet's unpacked code. */
    public String getMiniAppSourcePath(Context context) {
        return new File(getAppletDir(context), "source").getAbsolutePath();
    }

    public File getUsrDir(Context context) {
        return new File(getAppletDir(context), "usr");
    }

    public File getTempDir(Context context) {
        return new File(getAppletDir(context), "tmp");
    }

    /** The folder of saved files. */
    public File getStoreDir(Context context) {
        return new File(getAppletDir(context), "store");
    }

    /**
     * The folder an applet path lives in: the user folder for finfile://usr and finfile://usr/x,
     * the store folder for finfile://store/x, the temp folder for any other finfile://x; null for
     * anything else.
     */
    public File getLocalFileDir(Context context, String path) {
        if (path == null || !path.startsWith(FILE_SCHEME)) {
            return null;
        }
        if (path.equals(USR_ROOT) || path.startsWith(USR_PREFIX)) {
            return getUsrDir(context);
        }
        return path.startsWith(STORE_PREFIX) ? getStoreDir(context) : getTempDir(context);
    }

    /** The file behind an applet path (see getLocalFileDir); null for anything else. */
    public String getLocalFileAbsolutePath(Context context, String path) {
        File dir = getLocalFileDir(context, path);
        if (dir == null) {
            return null;
        }
        String name;
        if (path.equals(USR_ROOT)) {
            name = "";
        } else if (path.startsWith(USR_PREFIX)) {
            name = path.substring(USR_PREFIX.length());
        } else if (path.startsWith(STORE_PREFIX)) {
            name = path.substring(STORE_PREFIX.length());
        } else {
            name = path.substring(FILE_SCHEME.length());
        }
        return new File(dir, name).getAbsolutePath();
    }

    /** The window settings of the applet's config ("window" in its web.json); none until read. */
    private JSONObject window = new JSONObject();

    /** Reads the applet's config file text: its "window" settings and whether it supports dark mode. */
    public void initConfig(Context context, Host host, String configText) {
        try {
            JSONObject config = new JSONObject(configText);
            JSONObject configWindow = config.optJSONObject("window");
            window = configWindow != null ? configWindow : new JSONObject();
            darkMode = config.optBoolean("darkmode", darkMode);
        } catch (JSONException e) {
            FLog.e("AppConfig", "config of " + host.getAppId() + " is not JSON", e);
        }
    }

    /** The bar title; the stand-in keeps no per-page settings, so the page path is not read. */
    public String getNavigationBarTitleText(String pagePath) {
        return window.optString("navigationBarTitleText");
    }

    public String getNavigationBarBackgroundColor(String pagePath) {
        return window.optString("navigationBarBackgroundColor");
    }

    public boolean isHideNavigationBarMoreButton(String pagePath) {
        return window.optBoolean("hideNavigationBarMoreButton");
    }

    public boolean isHideNavigationBarCloseButton(String pagePath) {
        return window.optBoolean("hideNavigationBarCloseButton");
    }

    public boolean getWindowFullscreen() {
        return window.optBoolean("fullscreen");
    }

    /** The orientation the applet's pages declare: "portrait", "landscape", "auto", or "" when none. */
    public String getPageOrientation() {
        return window.optString("pageOrientation");
    }

    /** "default", "custom", "customV2" or "hide". */
    public String getWindowNavigationStyle() {
        return window.optString("navigationStyle", "default");
    }
}
