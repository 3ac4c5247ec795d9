// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): the map. It draws nothing (the engine is
// not rebuilt); it holds its overlays and the marker-tap listener.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public final class BaiduMap {
    final List<Overlay> overlays = new ArrayList<>();
    private OnMarkerClickListener markerClickListener;

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    /**
     * Never called here; the SDK calls it when a drawn marker is tapped.
     */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
