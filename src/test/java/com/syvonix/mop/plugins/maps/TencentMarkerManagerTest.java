/*
 * Checks TencentMarkerManager against a fake Tencent map: it adds a plain marker, adds a marker
 * that has a model id, re-adds that id at a new place, and removes one marker. FakeMap is a
 * dynamic proxy that records added markers in a list and keeps the info window adapter it is
 * given. Each marker is its own proxy that answers with its options and position and holds a tag.
 * The order of steps matters: attach the map context, put the fake map in the fragment, commit the
 * fragment, build the manager, bind its listeners, and only then add markers.
 */
package com.syvonix.mop.plugins.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.syvonix.mop.plugins.maps.map.model.Marker;
import com.syvonix.mop.plugins.maps.map.overlay.manager.TencentMarkerManager;
import com.syvonix.mop.plugins.maps.map.tencent.TencentMapFragment;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.TencentMapContext;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TencentMarkerManagerTest {
    /** The map's own view needs the SDK's native engine: this fragment shows none and keeps the map handed in. */
    public static class MapFragment extends TencentMapFragment {
        /**
         * Returning null leaves the fragment without the SDK view; the test sets the map field
         * directly.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return null;
        }
    }

    /** A map that keeps the markers added to it, as the SDK's map does. */
    private static final class FakeMap {
        /**
         * Markers are kept in the order they were added, and remove takes them out, so size and
         * index show what the map holds.
         */
        final List<com.tencent.tencentmap.mapsdk.maps.model.Marker> markers = new ArrayList<>();
        /**
         * Filled in only by setInfoWindowAdapter; the test reads it after bindMapListeners.
         */
        TencentMap.InfoWindowAdapter adapter;
        /**
         * Only addMarker and setInfoWindowAdapter do anything; every other call returns null.
         */
        final TencentMap map = (TencentMap) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{TencentMap.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "addMarker":
                            com.tencent.tencentmap.mapsdk.maps.model.Marker marker = newMarker((MarkerOptions) args[0]);
                            markers.add(marker);
                            return marker;
                        case "setInfoWindowAdapter":
                            adapter = (TencentMap.InfoWindowAdapter) args[0];
                            return null;
                        default:
                            return null;
                    }
                });

        /**
         * Each marker captures its options when it is made, so its position is always the position
         * in those options. The tag lives in a one-element array so that the handler lambda can
         * change it.
         */
        com.tencent.tencentmap.mapsdk.maps.model.Marker newMarker(MarkerOptions options) {
            Object[] tag = new Object[1];
            return (com.tencent.tencentmap.mapsdk.maps.model.Marker) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{com.tencent.tencentmap.mapsdk.maps.model.Marker.class}, (proxy, method, args) -> {
                        switch (method.getName()) {
                            case "remove":
                                // List.remove compares with equals, which reaches the identity
                                // check of this same proxy.
                                markers.remove(proxy);
                                return null;
                            case "getPosition":
                                return options.getPosition();
                            case "getOptions":
                                return options;
                            case "setTag":
                                tag[0] = args[0];
                                return null;
                            case "getTag":
                                return tag[0];
                            case "equals":
                                return proxy == args[0];
                            case "hashCode":
                                return System.identityHashCode(proxy);
                            default:
                                // Methods that return boolean answer false, because null can't be
                                // returned for a primitive boolean.
                                return method.getReturnType() == boolean.class ? false : null;
                        }
                    });
        }
    }

    /**
     * Kept so that tearDown detaches the same context that the test attached.
     */
    private TencentMapContext mapContext;

    @After
    public void tearDown() {
        BitmapDescriptorFactory.detachMapContext(mapContext);
    }

    @Test
    public void markersAddedUpdatedAndRemovedReachTheMap() {
        // outside a map view the SDK makes icons only through a map context
        mapContext = (TencentMapContext) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{TencentMapContext.class}, (proxy, method, args) -> {
                    // createBitmapDescriptor wraps the bitmap passed in. Identity equals and
                    // hashCode let detach find this same context.
                    switch (method.getName()) {
                        case "createBitmapDescriptor":
                            return icon((Bitmap) args[0]);
                        case "equals":
                            return proxy == args[0];
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        default:
                            return null;
                    }
                });
        BitmapDescriptorFactory.attachMapContext(mapContext);
        FakeMap fake = new FakeMap();
        MapFragment fragment = new MapFragment();
        // The fake map goes straight into the fragment's field, because the view that would create
        // a real map is skipped.
        fragment.map = fake.map;
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, before the manager is built from it.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "map").commitNow();
        TencentMarkerManager manager = new TencentMarkerManager(fragment);
        // Runs before any add, so that the fake holds an info window adapter for the check further
        // down.
        manager.bindMapListeners();

        // With a null model, a plain marker is added at the position in the options.
        com.tencent.tencentmap.mapsdk.maps.model.Marker plain =
                manager.addOrUpdateMarker(new MarkerOptions(new LatLng(30.0, 120.0)), null);
        // The first add for id 7, at 31, 121, creates the second map marker; the options carry no
        // position.
        manager.addOrUpdateMarker(new MarkerOptions(), marker(7, 31.0, 121.0));
        Marker moved = marker(7, 32.0, 122.0);
        // Re-adding id 7 at 32, 122 must leave two markers, with the new one at index 1 and the
        // model as its tag.
        com.tencent.tencentmap.mapsdk.maps.model.Marker updated = manager.addOrUpdateMarker(new MarkerOptions(), moved);

        // the update replaced marker 7 instead of adding a second one
        assertEquals(2, fake.markers.size());
        assertSame(plain, fake.markers.get(0));
        assertSame(updated, fake.markers.get(1));
        // The fake markers ignore setPosition, so a latitude of 32.0 shows that the marker was
        // built from new options.
        assertEquals(32.0, updated.getPosition().latitude, 0.0);
        assertSame(moved, updated.getTag());
        // a marker added without a model still gets an info window
        assertNotNull(fake.adapter.getInfoWindow(plain));

        // Expected to reach the SDK marker's remove, which takes it out of the fake list.
        manager.remove(plain);
        assertEquals(1, fake.markers.size());
        assertSame(updated, fake.markers.get(0));
    }

    /**
     * Only the id and position are set; the other fields are null or zero.
     */
    private static Marker marker(int id, double latitude, double longitude) {
        return new Marker(id, latitude, longitude, null, 0f, null, null, null, null, null, null, null);
    }

    /**
     * Wraps a bitmap in a descriptor whose formatter answers only getBitmap.
     */
    private static BitmapDescriptor icon(Bitmap bitmap) {
        return new BitmapDescriptor((BitmapDescriptor.BitmapFormator) Proxy.newProxyInstance(
                TencentMarkerManagerTest.class.getClassLoader(), new Class<?>[]{BitmapDescriptor.BitmapFormator.class},
                (proxy, method, args) -> "getBitmap".equals(method.getName()) ? bitmap : null));
    }
}
