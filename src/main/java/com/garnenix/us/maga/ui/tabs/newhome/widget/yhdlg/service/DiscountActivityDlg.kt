/*
 * Holds the data for the special gift window as parsed from JSON by Gson, and lets it be passed
 * between Android components as a Parcelable. The Parcel constructor reads fields in exactly the
 * order writeToParcel writes them. Each nullable field is preceded by an int flag, so the two
 * methods must always be changed together.
 */
package com.garnenix.us.maga.ui.tabs.newhome.widget.yhdlg.service

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.garnenix.us.maga.api.entity.ImageSourceEasy
import com.google.gson.annotations.SerializedName


@Keep
class DiscountActivityDlg constructor(
    @SerializedName("background_image")
    var bigImage: ImageSourceEasy? = null,
    @SerializedName("pos_info")
    var listContainerSize: ImageSourceEasy? = null,
    @SerializedName("show_status")
    var showStatus: Int? = 0,
    @SerializedName("special_gift_window_id")
    var activityId: Long = 0L,
    @SerializedName("left_time")
    var leftTime: Int = 10,
    @SerializedName("goods_list")
    var goodList: List<DiscountGood>? = null,
    @SerializedName("left_time_color")
    var cytDownTextColor: String = "7F60A1",
    @SerializedName("left_time_url")
    var cytDownBgUrl: String = ""
) : Parcelable {
    /**
     * Prefixes "#" to the stored hex text, so "7F60A1" becomes "#7F60A1". If parseColor throws,
     * for example on an empty or malformed value, a fixed fallback color is returned instead.
     */
    val textColor: Int
        get() = try {
            Color.parseColor("#$cytDownTextColor")
        } catch (t: Throwable) {
            Color.parseColor("#FFE7C5")
        }
    /**
     * True only when bigImage is present and its own isValid() check passes; a null image gives
     * false.
     */
    val isValid: Boolean
        get() = bigImage != null && bigImage?.isValid() ?: false

    /**
     * A flag of 0 means the field was null, and nothing else was written for it. The two strings
     * are read with !! because writeToParcel always writes them unflagged.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt().takeIf{it != 0}?.let{ ImageSourceEasy.CREATOR.createFromParcel(parcel) },
        parcel.readInt().takeIf{it != 0}?.let{ ImageSourceEasy.CREATOR.createFromParcel(parcel) },
        parcel.readInt().takeIf{it != 0}?.let{ parcel.readInt() },
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt().takeIf{it != 0}?.let{
            // The list layout is a flag, then a count, then the items, so flag 1 and count 2 are
            // followed by exactly two DiscountGood records.
            ArrayList<DiscountGood>().apply {
                repeat(parcel.readInt()) {
                    add(DiscountGood.CREATOR.createFromParcel(parcel))
                }
            }
        },
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        bigImage?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        listContainerSize?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        // A null showStatus is written as a bare 0 flag and reads back as null, not as the default
        // 0.
        showStatus?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeLong(activityId)
        parcel.writeInt(leftTime)
        goodList?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach {
                it.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)

        // No flags are written here because both string fields are non-null types.
        parcel.writeString(cytDownTextColor)
        parcel.writeString(cytDownBgUrl)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DiscountActivityDlg> = object : Parcelable.Creator<DiscountActivityDlg> {
            override fun createFromParcel(parcel: Parcel) = DiscountActivityDlg(parcel)
            override fun newArray(size: Int): Array<DiscountActivityDlg?> = arrayOfNulls(size)
        }
    }
}
