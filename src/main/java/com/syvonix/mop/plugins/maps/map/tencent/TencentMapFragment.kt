package com.syvonix.mop.plugins.maps.map.tencent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.syvonix.lib.applet.main.host.Host
import com.tencent.tencentmap.mapsdk.maps.MapView
import com.tencent.tencentmap.mapsdk.maps.TencentMap

/** A Tencent map shown for an applet ([host], set by whoever shows it). */
open class TencentMapFragment : Fragment() {
    // Fragment.getHost() is final: the JVM names of this property's accessors must differ from it
    @get:JvmName("getAppletHost")
    @set:JvmName("setAppletHost")
    var host: Host? = null
    lateinit var map: TencentMap
    private var mapView: MapView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        MapView(requireContext()).also {
            mapView = it
            map = it.map
        }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView?.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mapView?.onDestroy()
        mapView = null
    }
}
