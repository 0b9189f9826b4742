/*
 * Wraps one page of MyInspireEventItem results with a cursor string and a more flag, as Gson reads
 * them from JSON keys, and carries the page through a Parcel. writeToParcel writes a presence flag
 * for the nullable list, then each item's fields inline with no class name. RetCreator reads the
 * same sequence back, calling MyInspireEventItem.CREATOR directly for each item.
 */
package com.garnenix.us.maga.ui.message.chat.littlejoys.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

@Keep
data class MyInspireEventRet(
    @SerializedName("list")
    val list: List<MyInspireEventItem>? = null,
    @SerializedName("cursor")
    val cursor: String = "",
    @SerializedName("more")
    val more: Int = 0,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // presence flag, then size and items when the list is set
        if (list == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // For two items the stream is 1, 2, each item's six fields, then cursor and more. An
            // empty list writes 1, 0 and comes back empty rather than null.
            dest.writeInt(list.size)
            list.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        dest.writeString(cursor)
        dest.writeInt(more)
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MyInspireEventRet> = RetCreator()
    }

    class RetCreator : Parcelable.Creator<MyInspireEventRet> {
        override fun createFromParcel(source: Parcel): MyInspireEventRet {
            val listHasData = source.readInt()
            val list = if (listHasData == 0) {
                null
            } else {
                val listSize = source.readInt()
                // Capacity comes from the size that writeToParcel took from list.size.
                val newList: MutableList<MyInspireEventItem> = ArrayList(listSize)
                for (i in 0 until listSize) {
                    newList.add(MyInspireEventItem.CREATOR.createFromParcel(source))
                }
                newList
            }
            val cursor = source.readString()!!
            val more = source.readInt()

            return MyInspireEventRet(
                list = list,
                cursor = cursor,
                more = more
            )
        }

        override fun newArray(size: Int): Array<MyInspireEventRet?> {
            return arrayOfNulls(size)
        }

    }
}
