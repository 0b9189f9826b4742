/*
 * Holds one group of AiRoleMemory entries as Gson reads it from JSON, and copies it across an
 * Android Parcel. writeToParcel and createFromParcel must keep the same field order: seven scalar
 * fields, then the list behind a presence flag, then isExpanded. Reordering either side shifts
 * every later read.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class AiStoryPrivateArchiveGroup(
    @SerializedName("character_id") val characterId: Long = 0L,
    @SerializedName("char_mid") val charMid: Long = 0L,
    @SerializedName("title") val title: String = "",
    @SerializedName("scene_content") val sceneContent: String = "",
    @SerializedName("expand_status") val expandStatus: Int = 0,
    @SerializedName("cnt") val cnt: Int = 0,
    @SerializedName("total") val total: Int = 0,
    @SerializedName("list") val list: List<AiRoleMemory>? = null,
    @Expose(serialize = false, deserialize = false)
    var isExpanded: Boolean = false,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes title and sceneContent from non-null properties, which createFromParcel relies on
     * when it asserts them with !!. For example, a two-item list goes out as 1, then 2, then each
     * AiRoleMemory in order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(characterId)
        dest.writeLong(charMid)
        dest.writeString(title)
        dest.writeString(sceneContent)
        dest.writeInt(expandStatus)
        dest.writeInt(cnt)
        dest.writeInt(total)
        // Presence flag, then size and items
        val list = this.list
        if (list == null) {
            dest.writeInt(0)
        } else {
            // An empty list writes 1 and then 0, so it reads back as an empty list rather than
            // null.
            dest.writeInt(1)
            dest.writeInt(list.size)
            for (memory in list) {
                memory.writeToParcel(dest, flags)
            }
        }
        // isExpanded is written as 1 or 0, and any nonzero value is read back as true.
        dest.writeInt(if (isExpanded) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<AiStoryPrivateArchiveGroup> {
        override fun createFromParcel(source: Parcel): AiStoryPrivateArchiveGroup = AiStoryPrivateArchiveGroup(
            characterId = source.readLong(),
            charMid = source.readLong(),
            title = source.readString()!!,
            sceneContent = source.readString()!!,
            expandStatus = source.readInt(),
            cnt = source.readInt(),
            total = source.readInt(),
            list = if (source.readInt() == 0) {
                null
            } else {
                val size = source.readInt()
                // Presizes the list to the written count and reads that many AiRoleMemory records,
                // each taking its own bytes from the same parcel.
                ArrayList<AiRoleMemory>(size).apply {
                    var i = 0
                    while (i != size) {
                        add(AiRoleMemory.CREATOR.createFromParcel(source))
                        i++
                    }
                }
            },
            isExpanded = source.readInt() != 0,
        )

        override fun newArray(size: Int): Array<AiStoryPrivateArchiveGroup?> = arrayOfNulls(size)
    }
}
