package com.syvonix.mop.plugins.maps.map.google

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.syvonix.lib.applet.main.host.Host

/** A Google map shown for an applet ([host], set by whoever shows it); the map comes once ready. */
open class GoogleMapFragment : Fragment() {
    // Fragment.getHost() is final: the JVM names of this property's accessors must differ from it
    @get:JvmName("getAppletHost")
    @set:JvmName("setAppletHost")
    var host: Host? = null
    protected lateinit var map: GoogleMap
    private var mapView: MapView? = null

    fun getGoogleMap(): GoogleMap = map

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        MapView(requireContext()).also {
            it.onCreate(savedInstanceState)
            it.getMapAsync { googleMap -> map = googleMap }
            mapView = it
        }

    override fun onDestroyView() {
        super.onDestroyView()
        mapView?.onDestroy()
        mapView = null
    }
}
