package com.syvonix.mop.plugins.maps.map.model

typealias TencentLatLng = com.tencent.tencentmap.mapsdk.maps.model.LatLng
