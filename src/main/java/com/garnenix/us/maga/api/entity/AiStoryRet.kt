/*
 * Wraps the list of AiRoleStoryChapter items, which Gson fills from either a "list" or an "events"
 * key. It carries the list through a Parcel as a presence flag, then a count, then each chapter in
 * turn.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AiStoryRet(
    @SerializedName(value = "list", alternate = ["events"])
    val list: List<AiRoleStoryChapter>? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Presence flag, then size and items
        val list = this.list
        if (list == null) {
            dest.writeInt(0)
        } else {
            // The 1 marks a present list. createFromParcel reads this flag before the count, so
            // null and empty lists stay distinct.
            dest.writeInt(1)
            dest.writeInt(list.size)
            for (chapter in list) {
                chapter.writeToParcel(dest, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<AiStoryRet> {
        override fun createFromParcel(source: Parcel): AiStoryRet = AiStoryRet(
            list = if (source.readInt() == 0) {
                null
            } else {
                // This count bounds the read loop, so it must equal the number of chapters
                // written.
                val size = source.readInt()
                ArrayList<AiRoleStoryChapter>(size).apply {
                    var i = 0
                    while (i != size) {
                        add(AiRoleStoryChapter.CREATOR.createFromParcel(source))
                        i++
                    }
                }
            },
        )

        override fun newArray(size: Int): Array<AiStoryRet?> = arrayOfNulls(size)
    }
}
