// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): a marker overlay. Nothing is drawn, so
// there is no info window to hide.
package com.baidu.mapapi.map;

public final class Marker extends Overlay {
    public void hideInfoWindow() {
    }
}
