/*
 * Holds the Gson-mapped "choices" of one streamed reply chunk and flattens them into a Parcel by
 * hand: a presence flag, then the count, then each QianWenDelta written inline. The CREATOR reads
 * these in the same order, so the writer and the reader must change together.
 */
package com.garnenix.us.maga.ui.debug.Streaming

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class QianWenData(
    @SerializedName("choices") val choices: List<QianWenDelta>? = null
) : Parcelable {

    // 快速获取 delta.content 的首个内容
    fun getFirstContent(): String {
        // Takes the first choice's delta content, and returns an empty string when the list, the
        // delta or the content is null.
        return choices?.get(0)?.delta?.content.orEmpty()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        val list = choices
        if (list == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Example: a list with one delta holding "a" writes 1 and 1, then that delta's own
            // fields, which are 1 and "a".
            out.writeInt(list.size)
            for (delta in list) {
                delta.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<QianWenData> {
            override fun createFromParcel(parcel: Parcel): QianWenData {
                val list: ArrayList<QianWenDelta>?
                if (parcel.readInt() == 0) {
                    list = null
                } else {
                    val size = parcel.readInt()
                    list = ArrayList(size)
                    repeat(size) {
                        list.add(QianWenDelta.CREATOR.createFromParcel(parcel))
                    }
                }
                return QianWenData(list)
            }

            override fun newArray(size: Int): Array<QianWenData?> = arrayOfNulls(size)
        }
    }
}
