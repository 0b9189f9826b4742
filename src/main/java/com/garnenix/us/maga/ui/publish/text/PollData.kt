/*
 * Holds a poll title and its option texts as a Parcelable value, with checks that tell whether the
 * poll can be published or is blank.
 */
package com.garnenix.us.maga.ui.publish.text

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

class PollData(val title: String, val itemList: List<String>) :
    Parcelable {

    /**
     * Invalid when the title is empty, there are fewer than two options, or either of the first
     * two is empty; later options are not checked, so ("Q", ["a", "", "c"]) is still valid.
     */
    val isInvalid: Boolean
        get() = TextUtils.isEmpty(title)
                || itemList.size < 2
                || TextUtils.isEmpty(itemList[0])
                || TextUtils.isEmpty(itemList[1])

    /** A poll with no title and no option text, which the publish screen treats as no poll. */
    fun isEmpty(): Boolean = TextUtils.isEmpty(title) && itemList.all { TextUtils.isEmpty(it) }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PollData> = PollDataCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the title and then the list; createFromParcel reads them back in the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeStringList(itemList)
    }

    class PollDataCreator : Parcelable.Creator<PollData> {
        override fun createFromParcel(source: Parcel): PollData {
            return PollData(source.readString()!!, source.createStringArrayList()!!)
        }

        override fun newArray(size: Int): Array<PollData?> = arrayOfNulls(size)
    }

}
