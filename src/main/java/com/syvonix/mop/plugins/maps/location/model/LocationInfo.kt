package com.syvonix.mop.plugins.maps.location.model

import android.os.Parcel
import android.os.Parcelable

/** A place the user chose: what chooseLocation answers. */
class LocationInfo(
    val name: String?,
    val address: String?,
    val latitude: Double,
    val longitude: Double
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(address)
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LocationInfo> {
        override fun createFromParcel(source: Parcel): LocationInfo =
            LocationInfo(source.readString(), source.readString(), source.readDouble(), source.readDouble())

        override fun newArray(size: Int): Array<LocationInfo?> = arrayOfNulls(size)
    }
}
