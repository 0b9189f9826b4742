/*
 * Holds cnt and total counters plus an optional list of AiStoryPrivateArchiveGroup entries, read
 * by Gson from JSON and sent across Android components as a Parcelable. Its parcel layout puts the
 * two counters before the list, the reverse of AiMemoryRet, so each reader must match its own
 * writer.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AiMemoryV2Ret(
    @SerializedName("cnt")
    val cnt: Int = 0,
    @SerializedName("total")
    val total: Int = 0,
    @SerializedName("list")
    val list: List<AiStoryPrivateArchiveGroup>? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(cnt)
        parcel.writeInt(total)
        val list = this.list
        // presence flag, then size and items
        if (list == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            for (group in list) {
                group.writeToParcel(parcel, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<AiMemoryV2Ret> {
        override fun createFromParcel(parcel: Parcel): AiMemoryV2Ret {
            val cnt = parcel.readInt()
            val total = parcel.readInt()
            val list: ArrayList<AiStoryPrivateArchiveGroup>?
            if (parcel.readInt() == 0) {
                list = null
            } else {
                val size = parcel.readInt()
                list = ArrayList(size)
                repeat(size) {
                    list.add(AiStoryPrivateArchiveGroup.CREATOR.createFromParcel(parcel))
                }
            }
            return AiMemoryV2Ret(cnt, total, list)
        }

        override fun newArray(size: Int): Array<AiMemoryV2Ret?> = arrayOfNulls(size)
    }
}
