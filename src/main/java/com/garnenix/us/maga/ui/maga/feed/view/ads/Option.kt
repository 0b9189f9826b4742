/*
 * Carries one ad-report choice (an optional id, a text and a selected flag), filled from JSON by
 * Gson and passed between Android components as a Parcelable.
 */
package com.garnenix.us.maga.ui.maga.feed.view.ads

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Option(
    @SerializedName("id")
    private val id: Int?,
    @SerializedName("desc")
    val desc: String?,
    @Expose
    var isSelect: Boolean
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A presence flag precedes the nullable id
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
        dest.writeString(desc)
        dest.writeInt(if (isSelect) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<Option> {
        override fun createFromParcel(parcel: Parcel): Option {
            // Kotlin evaluates arguments left to right, so the reads follow the write order:
            // presence flag, then id only when the flag is nonzero, then desc, then isSelect.
            return Option(if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readString(), parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<Option?> {
            return arrayOfNulls(size)
        }
    }
}
