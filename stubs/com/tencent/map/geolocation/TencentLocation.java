// Stand-in for the Tencent location SDK (com.tencent.map.geolocation): one fix it delivers.
package com.tencent.map.geolocation;

/**
 * The SDK's own interface declares more getters, such as address and time.
 */
public interface TencentLocation {
    int ERROR_OK = 0;

    String getProvider();

    double getLatitude();

    double getLongitude();

    double getAltitude();

    float getAccuracy();

    float getSpeed();

    int getCoordinateType();
}
