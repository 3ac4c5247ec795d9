// Stand-in for the applet runtime's store (applet server) configuration: the settings one applet
// store is reached with, as the host app builds them.
package com.syvonix.lib.applet.client;

import com.syvonix.lib.applet.netdisk.NetDiskManager;

public class FinStoreConfig {
    public String sdkKey;
    public String sdkSecret;
    public String apiServer;
    public String apiMd5;
    public String apiPrefix;
    public String fingerprint;
    public String cryptType;
    /** The store's name; the api server when none is given. */
    public String storeName;
    public boolean enablePreloadFramework = true;
    /** An offline store serves local applets only: nothing is asked of the server. */
    public boolean isOffline;
    public boolean encryptUserId;
    /** Bytes per slice of a netdisk upload. */
    public int netDiskUploadSliceSize = NetDiskManager.UPLOAD_SLICE_SIZE_DEFAULT;

    public FinStoreConfig(String sdkKey, String sdkSecret, String apiServer, String apiMd5,
                          String apiPrefix, String fingerprint, String cryptType) {
        this.sdkKey = sdkKey;
        this.sdkSecret = sdkSecret;
        // The one store setting: the system property "osm.storeUrl" (e.g. the stand-in server's
        // base URL) replaces the api server the host names, so no run reaches that host.
        this.apiServer = System.getProperty("osm.storeUrl", apiServer);
        this.apiMd5 = apiMd5;
        this.apiPrefix = apiPrefix;
        this.fingerprint = fingerprint;
        this.cryptType = cryptType;
        this.storeName = this.apiServer;
    }
}
