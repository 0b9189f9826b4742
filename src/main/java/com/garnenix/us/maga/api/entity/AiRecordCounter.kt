/*
 * Pairs a count with a total, filled from JSON by Gson and passed as a Parcelable that writes
 * count and then total as two Ints. The reader's constructor arguments consume them in the same
 * order, so reordering either side would swap the two values.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AiRecordCounter(
    @SerializedName("count")
    var count: Int = 0,
    @SerializedName("total")
    var total: Int = 0
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(count)
        parcel.writeInt(total)
    }

    companion object CREATOR : Parcelable.Creator<AiRecordCounter> {
        override fun createFromParcel(parcel: Parcel): AiRecordCounter = AiRecordCounter(
            parcel.readInt(),
            parcel.readInt()
        )

        override fun newArray(size: Int): Array<AiRecordCounter?> = arrayOfNulls(size)
    }
}
