/*
 * Represents a tag read from JSON as id, name and title, plus a local selected flag, and parcels
 * all four fields in the fixed order id, name, title, selected.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Tag (
    @SerializedName("id") val id: Long = 0,
    @SerializedName("name") private val name: String,
    @SerializedName("title") val title: String = "",
    @Expose(serialize = false, deserialize = false) var selected: Boolean = false // 标签是否选中，作为类的附加字段，不参与JSON序列化
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(id)
        writeString(name)
        writeString(title)
        // Selected travels as an int, 1 for true and 0 for false; createFromParcel maps any
        // nonzero value back to true.
        writeInt(if (selected) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Tag> = object : Parcelable.Creator<Tag> {
            override fun createFromParcel(source: Parcel): Tag = source.run {
                Tag(
                     readLong(), readString()!!, readString()!!, readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<Tag?> {
                return arrayOfNulls(size)
            }
        }
    }

}
