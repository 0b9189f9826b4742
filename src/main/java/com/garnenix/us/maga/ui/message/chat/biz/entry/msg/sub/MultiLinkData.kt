/*
 * Holds a text from "content" and a list of LinkData entries from "link_list". highLightTextList
 * gathers each entry's non-null highLight string. The parcel layout is the content string, a
 * presence flag, then a count followed by each LinkData's own fields. createFromParcel mirrors
 * that sequence exactly.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MultiLinkData(
    @SerializedName("content")
    var content: String? = "",
    @SerializedName("link_list")
    var highLightList: List<LinkData>? = null
) : Parcelable {

    /**
     * The JvmName is needed because this getter and getHighLightTextList() would otherwise share
     * one JVM signature. Each access builds a new list.
     */
    val highLightTextList: List<String> @JvmName("highLightTextListValue") get() = getHighLightTextList()

    /**
     * Entries with a null highLight are skipped, so highlights "a", null, "b" give ["a", "b"]. A
     * null highLightList gives an empty list.
     */
    fun getHighLightTextList(): List<String> {
        val list = mutableListOf<String>()
        highLightList?.let { linkList ->
            for (data in linkList) {
                data.highLight?.let {
                    list.add(it)
                }
            }
        }
        return list
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        // A null list writes only 0, while an empty list writes 1 then 0. This keeps null and
        // empty distinct after a round trip.
        if (highLightList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(highLightList!!.size)
            for (linkData in highLightList!!) {
                linkData.writeToParcel(parcel, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MultiLinkData> = object : Parcelable.Creator<MultiLinkData> {
            override fun createFromParcel(parcel: Parcel): MultiLinkData {
                val content = parcel.readString()
                val highLightList =
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        // The count is used both as the initial capacity and as the loop bound.
                        // Each LinkData read consumes its fields in the order they were written.
                        val highLightCount = parcel.readInt()
                        ArrayList<LinkData>(highLightCount).apply {
                            repeat(highLightCount) {
                                add(LinkData.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                return MultiLinkData(
                    content = content,
                    highLightList = highLightList,
                )
            }

            override fun newArray(size: Int): Array<MultiLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
