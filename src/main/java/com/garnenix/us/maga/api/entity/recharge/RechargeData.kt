/*
 * Describes one recharge record that Gson maps from JSON and that parcels every field in a fixed
 * order. writeToParcel and the CREATOR must stay in step: three strings, the count behind a
 * presence flag, then the time string.
 */
package com.garnenix.us.maga.api.entity.recharge

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming the class.
 */
@Keep
class RechargeData(
    @SerializedName("order_id")
    var orderId: String? = "",
    @SerializedName("title")
    var title: String? = "",
    @SerializedName("count_string")
    var countShow: String? = "",
    @SerializedName("count")
    var count: Int? = 0,
    @SerializedName("timestamp")
    var time: String? = ""

) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.orderId)
        dest.writeString(this.title)
        dest.writeString(this.countShow)
        // A leading flag tells whether a count follows
        val count = this.count
        // A null count writes only 0; a count of 5 writes 1 and then 5, taking two ints.
        if (count == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(count)
        }
        dest.writeString(this.time)
    }

    /**
     * Arguments are evaluated left to right, matching the write order. For the count, a first int
     * of 0 yields null without reading a second int; otherwise the next int is the value. Strings
     * read as null stay null.
     */
    companion object CREATOR : Parcelable.Creator<RechargeData> {
        override fun createFromParcel(source: Parcel): RechargeData {
            return RechargeData(
                source.readString(),
                source.readString(),
                source.readString(),
                if (source.readInt() == 0) null else source.readInt(),
                source.readString()
            )
        }

        override fun newArray(size: Int): Array<RechargeData?> {
            return arrayOfNulls(size)
        }
    }
}
