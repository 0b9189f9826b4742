/*
 * Combines the optional gift window and entrance data from one response and decides from them
 * whether the pop-up or the floating entry should appear. It is Parcelable, writing a flag before
 * each nested object, in the same order the Parcel constructor reads it back.
 */
package com.garnenix.us.maga.ui.tabs.newhome.widget.yhdlg.service

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName


@Keep
class DiscountActivityRet constructor(
    @SerializedName("special_gift_window")
    var discountActivity: DiscountActivityDlg? = null,
    @SerializedName("special_gift_entrance")
    var discountEntry: DiscountEntry? = null,
): Parcelable {
    /**
     * Falls back to 0 when there is no window data.
     */
    val leftTime: Int 
        get() = discountActivity?.leftTime ?: 0
    /**
     * True only when both window and entrance are absent.
     */
    val isTimeOut: Boolean
        get() = discountActivity == null && discountEntry == null

    val isValid: Boolean
        get() = discountActivity != null
    private constructor(parcel: Parcel) : this(
        parcel.readInt().takeIf{it != 0}?.let{ DiscountActivityDlg.CREATOR.createFromParcel(parcel) },
        parcel.readInt().takeIf{it != 0}?.let{ DiscountEntry.CREATOR.createFromParcel(parcel) },
    )

    /**
     * Requires the entrance's showStatus to be exactly 1 and its leftTime to be above 0. A missing
     * entrance or a null leftTime gives false.
     */
    fun showFloat(): Boolean {
        return if (discountEntry?.showStatus == 1) {
            discountEntry?.leftTime?.let { it > 0 } ?: false
        } else false
    }

    /**
     * Same rule applied to the window, so showStatus 1 with leftTime 0 still returns false.
     */
    fun showPop(): Boolean {
        return if (discountActivity?.showStatus == 1) {
            discountActivity?.leftTime?.let { it > 0 } ?: false
        } else false
    }

    /**
     * Order must match the Parcel constructor: window first, then entrance.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        discountActivity?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)

        discountEntry?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DiscountActivityRet> = object : Parcelable.Creator<DiscountActivityRet> {
            override fun createFromParcel(parcel: Parcel) = DiscountActivityRet(parcel)
            override fun newArray(size: Int): Array<DiscountActivityRet?> = arrayOfNulls(size)
        }
    }
}
