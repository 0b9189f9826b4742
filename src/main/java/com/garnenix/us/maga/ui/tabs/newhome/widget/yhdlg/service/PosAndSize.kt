/*
 * Pairs an optional position with an optional image size, and reports whether both are present.
 * Each field travels through a Parcel as a 0/1 flag, followed by its own parcel data when the flag
 * is 1. createFromParcel reads the fields in the same order.
 */
package com.garnenix.us.maga.ui.tabs.newhome.widget.yhdlg.service

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.garnenix.us.maga.api.entity.Pos
import com.garnenix.us.maga.api.entity.Size
import com.google.gson.annotations.SerializedName


@Keep
class PosAndSize(
    @SerializedName("pos") var pos: Pos? = null,
    @SerializedName("image") var size: Size? = null
) : Parcelable {
    /**
     * DiscountGood.isValid delegates here, so a button counts as valid only when both parts are
     * set.
     */
    fun isValid() = pos != null && size != null

    /**
     * pos is written before size. For example, pos null with size set writes 0, then 1, then the
     * size data.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (pos == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            pos!!.writeToParcel(parcel, flags)
        }
        if (size == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            size!!.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PosAndSize> {
        override fun createFromParcel(parcel: Parcel): PosAndSize {
            // The flags are read in write order, pos then size.
            return PosAndSize(
                if (parcel.readInt() == 0) null else Pos.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Size.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<PosAndSize?> {
            return arrayOfNulls(size)
        }
    }
}
