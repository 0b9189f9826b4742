/*
 * Carries a page of AiRoleMemory items with total and cnt counters, parsed from JSON by Gson and
 * passed between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel
 * must keep the same field order: the optional list first, then total, then cnt.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AiMemoryRet(
    @SerializedName(value = "list", alternate = ["memory"])
    val list: List<AiRoleMemory>? = null,
    @SerializedName("total")
    val total: Int = 0,
    @SerializedName("cnt")
    val cnt: Int = 0
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val list = this.list
        // presence flag, then size and items
        if (list == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            for (memory in list) {
                memory.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(total)
        parcel.writeInt(cnt)
    }

    companion object CREATOR : Parcelable.Creator<AiMemoryRet> {
        override fun createFromParcel(parcel: Parcel): AiMemoryRet {
            val list: ArrayList<AiRoleMemory>?
            if (parcel.readInt() == 0) {
                list = null
            } else {
                val size = parcel.readInt()
                list = ArrayList(size)
                repeat(size) {
                    list.add(AiRoleMemory.CREATOR.createFromParcel(parcel))
                }
            }
            // Kotlin evaluates arguments left to right, so total is read before cnt, which matches
            // the order in which they were written.
            return AiMemoryRet(
                list,
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<AiMemoryRet?> = arrayOfNulls(size)
    }
}
