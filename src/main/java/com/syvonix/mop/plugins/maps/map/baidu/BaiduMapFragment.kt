package com.syvonix.mop.plugins.maps.map.baidu

import androidx.fragment.app.Fragment
import com.baidu.mapapi.map.BaiduMap

/** A Baidu map shown for an applet. */
open class BaiduMapFragment : Fragment() {
    val baiduMap = BaiduMap()
}
