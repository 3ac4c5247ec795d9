package com.syvonix.mop.plugins.maps.map.amap

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.amap.api.maps.AMap
import com.amap.api.maps.MapView
import com.syvonix.lib.applet.main.host.Host

/** An AMap map shown for an applet ([host], set by whoever shows it). */
open class AMapFragment : Fragment() {
    // Fragment.getHost() is final: the JVM names of this property's accessors must differ from it
    @get:JvmName("getAppletHost")
    @set:JvmName("setAppletHost")
    var host: Host? = null
    lateinit var map: AMap
    private var mapView: MapView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        MapView(requireContext()).also {
            it.onCreate(savedInstanceState)
            mapView = it
            map = it.map
        }

    override fun onDestroyView() {
        super.onDestroyView()
        mapView?.onDestroy()
        mapView = null
    }
}
