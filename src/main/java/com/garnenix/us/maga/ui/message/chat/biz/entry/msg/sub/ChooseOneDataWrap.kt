/*
 * Holds a titled, described list of ChooseOneData options that Gson maps from JSON, and carries it
 * through a Parcel. writeToParcel and CREATOR must agree on one order: title, desc, a
 * list-presence flag, then the count and each item.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ChooseOneDataWrap(
    @SerializedName("title")
    var title: String = "",
    @SerializedName("desc")
    var desc: String = "",
    @SerializedName("content_list")
    var chooseDataList: List<ChooseOneData>? = null,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(desc)
        // A 0/1 flag comes before the list so that null and empty come back distinct. A null list
        // writes only 0, while an empty list writes 1 and then a size of 0.
        if (chooseDataList == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            val data = chooseDataList
            out.writeInt(data!!.size)
            data.forEach { item ->
                item.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField
        @Suppress("UNUSED")
        val CREATOR = object : Parcelable.Creator<ChooseOneDataWrap> {
            override fun createFromParcel(parcel: Parcel): ChooseOneDataWrap {
                // The !! is backed by writeToParcel, which always writes the non-null title and
                // desc properties here.
                val title = parcel.readString()!!
                val desc = parcel.readString()!!
                var list: ArrayList<ChooseOneData>? = null
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    list = ArrayList<ChooseOneData>(size)
                    // Reads exactly size items. Each one consumes its own fields in the order
                    // ChooseOneData wrote them, so the parcel stays aligned for anything after
                    // this object.
                    while (list.size < size) {
                        list.add(ChooseOneData.CREATOR.createFromParcel(parcel))
                    }
                }
                return ChooseOneDataWrap(title, desc, list)
            }

            override fun newArray(size: Int): Array<ChooseOneDataWrap?> {
                return arrayOfNulls(size)
            }
        }
    }
}
