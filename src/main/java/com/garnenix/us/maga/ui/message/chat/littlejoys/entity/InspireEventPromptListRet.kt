/*
 * Wraps a Gson-parsed list of prompt items and parcels it by hand. writeToParcel writes a presence
 * flag, then the count, then each item through the item's own writeToParcel. The creator reads the
 * same sequence and hands each element to InspireEventPromptItem.CREATOR.
 */
package com.garnenix.us.maga.ui.message.chat.littlejoys.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class InspireEventPromptListRet(
    @SerializedName("list")
    var list: MutableList<InspireEventPromptItem>? = null,
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // A leading 0 marks a null list and a leading 1 a present one, so null and empty stay
        // distinct: an empty list writes 1 and then size 0.
        if (list == null) {
            writeInt(0)
        } else {
            writeInt(1)
            with(list!!) {
                writeInt(size)
                forEach { it.writeToParcel(out, flags) }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InspireEventPromptListRet> = InspireEventPromptListRetCreator()
    }

    class InspireEventPromptListRetCreator : Parcelable.Creator<InspireEventPromptListRet> {
        override fun createFromParcel(parcel: Parcel): InspireEventPromptListRet {
            val list: ArrayList<InspireEventPromptItem>?
            if (parcel.readInt() == 0) {
                list = null
            } else {
                val size = parcel.readInt()
                list = ArrayList(size)
                var i = 0
                // Reads exactly size items. With size 3 the loop runs for i = 0, 1, 2 and stops at
                // 3, leaving the parcel just past the last item.
                while (i != size) {
                    list.add(InspireEventPromptItem.CREATOR.createFromParcel(parcel))
                    i++
                }
            }
            return InspireEventPromptListRet(list)
        }

        override fun newArray(size: Int): Array<InspireEventPromptListRet?> = arrayOfNulls(size)
    }
}
