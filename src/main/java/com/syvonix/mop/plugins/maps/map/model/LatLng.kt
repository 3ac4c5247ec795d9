package com.syvonix.mop.plugins.maps.map.model

/** A position, whatever map SDK shows it. */
data class LatLng(val latitude: Double, val longitude: Double)
