// Stand-in for the Tencent location SDK (com.tencent.map.geolocation): the settings of a request.
package com.tencent.map.geolocation;

public final class TencentLocationRequest {
    /**
     * The manager here reads only interval and allowCache; the other settings change nothing,
     * while the Tencent SDK acts on them.
     */
    int locMode = 10;
    long interval = 1000L;
    boolean gpsFirst;
    int gpsFirstTimeOut;
    int requestLevel;
    boolean allowCache;
    boolean allowDirection;

    private TencentLocationRequest() {
    }

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setLocMode(int locMode) {
        this.locMode = locMode;
        return this;
    }

    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public TencentLocationRequest setGpsFirst(boolean gpsFirst) {
        this.gpsFirst = gpsFirst;
        return this;
    }

    public TencentLocationRequest setGpsFirstTimeOut(int gpsFirstTimeOut) {
        this.gpsFirstTimeOut = gpsFirstTimeOut;
        return this;
    }

    public TencentLocationRequest setRequestLevel(int requestLevel) {
        this.requestLevel = requestLevel;
        return this;
    }

    public TencentLocationRequest setAllowCache(boolean allowCache) {
        this.allowCache = allowCache;
        return this;
    }

    public TencentLocationRequest setAllowDirection(boolean allowDirection) {
        this.allowDirection = allowDirection;
        return this;
    }
}
