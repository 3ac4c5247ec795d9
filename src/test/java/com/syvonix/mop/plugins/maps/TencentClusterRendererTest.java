/*
 * Checks that the Tencent cluster renderer, linked to a ClusterManager, merges items that lie
 * close together in the visible region into one count marker placed above the others. It also
 * checks that a distant visible item keeps its own marker and that an item outside the view gets
 * none. The map, its projection and the SDK map context are dynamic proxies that answer only the
 * calls the renderer needs, and return null for everything else. The manager's render callback
 * records each MarkerOptions and its cluster size instead of drawing, so the assertions read
 * exactly what would be shown, in order.
 */
package com.syvonix.mop.plugins.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.graphics.Bitmap;

import com.syvonix.mop.plugins.maps.map.cluster.tencent.TencentClusterRenderer;
import com.syvonix.mop.plugins.maps.map.model.Marker;
import com.syvonix.mop.plugins.maps.map.model.MyClusterItem;
import com.syvonix.mop.plugins.maps.map.overlay.cluster.ClusterManager;
import com.tencent.tencentmap.mapsdk.maps.Projection;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.TencentMapContext;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.VisibleRegion;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TencentClusterRendererTest {
    /**
     * Kept in a field so that tearDown detaches the same context the test attached. The attach is
     * a static call, so a context left attached would carry into later tests.
     */
    private TencentMapContext mapContext;

    @After
    public void tearDown() {
        BitmapDescriptorFactory.detachMapContext(mapContext);
    }

    @Test
    public void nearItemsInViewShareOneCountMarkerOnTop() {
        // outside a map view the SDK makes icons only through a map context
        BitmapDescriptorFactory.attachMapContext(mapContext = proxy(TencentMapContext.class, (name, args) ->
                "createBitmapDescriptor".equals(name) ? new BitmapDescriptor(proxy(BitmapDescriptor.BitmapFormator.class,
                        (n, a) -> "getBitmap".equals(n) ? args[0] : null)) : null));
        // The view spans latitude 29.5 to 30.5 and longitude 119.5 to 120.5. Of the four items,
        // only the one at 35.0, 125.0 falls outside it.
        LatLngBounds view = LatLngBounds.builder().include(new LatLng(29.5, 119.5)).include(new LatLng(30.5, 120.5)).build();
        // Only the bounds of the visible region are filled in; its four corner points are null.
        Projection projection = proxy(Projection.class, (name, args) ->
                "getVisibleRegion".equals(name) ? new VisibleRegion(null, null, null, null, view) : null);
        // A camera centred on the first item at zoom 10 sets the scale at which the item spacing
        // below is measured.
        TencentMap map = proxy(TencentMap.class, (name, args) -> {
            if ("getProjection".equals(name)) return projection;
            if ("getCameraPosition".equals(name)) return new CameraPosition(new LatLng(30.0, 120.0), 10f, 0f, 0f);
            return null;
        });
        List<MarkerOptions> shown = new ArrayList<>();
        List<Integer> sizes = new ArrayList<>();
        ClusterManager<MyClusterItem, com.tencent.tencentmap.mapsdk.maps.model.Marker, MarkerOptions> manager =
                new ClusterManager<>(MyClusterItem::getPosition, (cluster, options) -> {
                    shown.add(options);
                    sizes.add(cluster.getSize());
                    return null;
                }, marker -> Unit.INSTANCE);
        Context context = RuntimeEnvironment.getApplication();
        // The instance isn't kept: the assertions depend only on its construction tying it to this
        // map and manager.
        new TencentClusterRenderer(context, map, manager);

        // at zoom 10, 0.01° apart is a few map points; 0.3° is about 200; the last is out of view
        manager.addItems(Arrays.asList(item(30.0, 120.0), item(30.01, 120.01), item(30.3, 120.3), item(35.0, 125.0)));

        // Worked through: 30.0 and 30.01 merge into one cluster of size 2, 30.3 stands alone as
        // size 1, and 35.0 lies outside the bounds and yields nothing.
        assertEquals(Arrays.asList(2, 1), sizes);
        // 30.005 is the mean of 30.0 and 30.01, so the count marker sits at the midpoint of its
        // items.
        assertEquals(30.005, shown.get(0).getPosition().latitude, 1e-9);
        // A z-index of Float.MAX_VALUE puts the count marker above every other marker.
        assertEquals(Float.MAX_VALUE, shown.get(0).getZIndex(), 0f);
        assertNotNull(shown.get(0).getIcon());
        assertEquals(30.3, shown.get(1).getPosition().latitude, 1e-9);
    }

    /**
     * Only latitude and longitude matter for clustering; every other Marker field is null or zero.
     */
    private static MyClusterItem item(double latitude, double longitude) {
        return new MyClusterItem(new Marker(null, latitude, longitude, null, 0f, null, null, null, null, null, null, null));
    }

    /**
     * Lets each proxy answer a call by the method's name alone.
     */
    private interface Answer {
        Object answer(String method, Object[] args);
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Answer answer) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (p, method, args) -> {
                    switch (method.getName()) {
                        case "equals":
                            return p == args[0];
                        case "hashCode":
                            return System.identityHashCode(p);
                        default:
                            return answer.answer(method.getName(), args);
                    }
                });
    }
}
