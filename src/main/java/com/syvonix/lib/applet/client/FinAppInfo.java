/*
 * Holds an applet's identity and launch data as public mutable fields with no checks, so an unset
 * field stays null, false or zero. StartParams is the only part with a constructor and a deepCopy,
 * so it can be copied without sharing its referrer tree.
 */
package com.syvonix.lib.applet.client;

import com.google.gson.JsonObject;
import com.syvonix.lib.applet.rest.model.AppRuntimeDomain;

import java.util.List;

/** What the runtime knows of the applet it runs: its identity, version and store. */
public class FinAppInfo {
    public String appId;
    public String appTitle;
    public String appVersion;
    public int sequence;
    public boolean isGrayVersion;
    public String frameworkVersion;
    public String groupId;
    public FinStoreConfig finStoreConfig;
    /** "release", "trial", "temporary", ... */
    public String appType;
    public String requestType;
    public String extraData;
    /** The applet this one was opened from, if any. */
    public String fromAppId;
    public boolean isOfflineWeb;
    public boolean isLocalApplet;
    public boolean isLocalInterfaceApplet;
    public List<String> schemes;
    public boolean isDisableTbs;
    public boolean isGame;
    public boolean isLazyLoading;
    public DebugInfo debugInfo;
    public StartParams startParams;
    /** The domains the applet may reach, as its store configures them. */
    public AppRuntimeDomain appRuntimeDomain;

    /**
     * The only accessor; every other field is read directly.
     */
    public StartParams getStartParams() {
        return startParams;
    }

    public static class DebugInfo {
        public String channelId;
        public String url;
    }

    /** How the applet was launched: the page, its query, the scene and who referred it. */
    public static class StartParams {
        public String pageURL;
        public String launchParams;
        public String scene;
        public JsonObject referrerInfo;

        public StartParams(String pageURL, String launchParams, String scene, JsonObject referrerInfo) {
            this.pageURL = pageURL;
            this.launchParams = launchParams;
            this.scene = scene;
            this.referrerInfo = referrerInfo;
        }

        /**
         * The strings are shared, which is harmless because they cannot change; referrerInfo is a
         * Gson tree, so it is deep-copied, and changing the copy's tree leaves this one alone. A
         * null referrer stays null.
         */
        public StartParams deepCopy() {
            return new StartParams(pageURL, launchParams, scene,
                    referrerInfo == null ? null : referrerInfo.deepCopy());
        }
    }
}
