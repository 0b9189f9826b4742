package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import unnamed.SerializedName

/** A node of the map guide: the area or character (id) and the view inside it to point at. */
@Keep
class MapAreaGuideItem(
    @SerializedName("id")
    private val id: Long = 0,
    @SerializedName("anchor_id")
    private val anchorId: Long = 0
) : Parcelable {
    fun id() = id

    fun anchorId() = anchorId

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(anchorId)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<MapAreaGuideItem> {
        override fun createFromParcel(parcel: Parcel) = MapAreaGuideItem(parcel.readLong(), parcel.readLong())
        override fun newArray(size: Int): Array<MapAreaGuideItem?> = arrayOfNulls(size)
    }
}
