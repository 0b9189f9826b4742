/*
 * Models a paged result: a list of AiMyMemory taken from either the list or the memory key in
 * JSON, plus a cursor string and a more integer. Parcelling writes a 0/1 presence flag, then the
 * element count and each element, then cursor and more.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AiMemoryMySelfRet(
    @SerializedName(value = "list", alternate = ["memory"]) val list: List<AiMyMemory>? = null,
    @SerializedName("cursor") val cursor: String = "",
    @SerializedName("more") val more: Int = 0
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AiMemoryMySelfRet> = ParcelCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    class ParcelCreator : Parcelable.Creator<AiMemoryMySelfRet> {


        override fun createFromParcel(source: Parcel) = AiMemoryMySelfRet(
            if (source.readInt() != 0) {
                // element count followed by the elements, without per-element flags
                val size = source.readInt()
                // For example, a two-item list is written as 1, 2 and then both elements. This
                // loop reads it back into an ArrayList of capacity 2, calling AiMyMemory.CREATOR
                // twice. An empty list is written as 1, 0 and comes back empty, not null.
                ArrayList<AiMyMemory>(size).apply { repeat(size) { add(AiMyMemory.CREATOR.createFromParcel(source)) } }
            } else null,
            source.readString()!!,
            source.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<AiMemoryMySelfRet>(size)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (list == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(list.size)
            list.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        dest.writeString(cursor)
        dest.writeInt(more)
    }
}
