// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): what a marker is made from.
package com.baidu.mapapi.map;

/**
 * No position or icon is set or checked here, unlike the SDK's MarkerOptions.
 */
public final class MarkerOptions extends OverlayOptions {
    @Override
    Overlay newOverlay() {
        return new Marker();
    }
}
