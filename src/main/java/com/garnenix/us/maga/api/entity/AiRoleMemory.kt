/*
 * Carries one role memory entry, filled by Gson from the serialized names, and passes it between
 * Android components as a Parcelable. writeToParcel writes the eight fields in a fixed order, and
 * AiRoleMemoryCreator, found through CREATOR, reads them back in that order, so both sequences
 * must change together.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * memory:
 * {
 * "id": 30,
 * "iconleft": "/image/adsf",
 * "iconleft_night":"/image/dsaf",
 * "content": "title",
 * "cover":"/image/cover",
 * "lock": true,
 * "unlock_content": "message",
 * "unlock_level": ["level1"]
 * }
 */
@Keep
data class AiRoleMemory(
    @SerializedName("id")
    var memoryId: Long = 0,
    @SerializedName("iconleft")
    var iconLeft: String? = "",
    @SerializedName("iconleft_night")
    var iconLeftNight: String? = null,
    @SerializedName("content")
    var content: String = "",
    @SerializedName("cover")
    var coverUrl: String? = "",
    @SerializedName("lock")
    var isLock: Boolean = false,
    @SerializedName("unlock_content")
    var unlockContent: String = "",
    @SerializedName("unlock_level")
    var unlockLevel: List<String>? = null
) : Parcelable {

    override fun describeContents() = 0

    /**
     * isLock is written as 1 or 0, and a null unlockLevel is written as a null list, which
     * createStringArrayList reads back as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(memoryId)
        dest.writeString(iconLeft)
        dest.writeString(iconLeftNight)
        dest.writeString(content)
        dest.writeString(coverUrl)
        dest.writeInt(if (isLock) 1 else 0)
        dest.writeString(unlockContent)
        dest.writeStringList(unlockLevel)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AiRoleMemory> = AiRoleMemoryCreator()
    }

    class AiRoleMemoryCreator : Parcelable.Creator<AiRoleMemory> {
        override fun createFromParcel(source: Parcel): AiRoleMemory {
            val memoryId = source.readLong()
            val iconLeft = source.readString()
            val iconLeftNight = source.readString()
            val content = source.readString()
            val coverUrl = source.readString()
            // Any nonzero value reads as true, so the 1 written for a locked entry restores
            // isLock.
            val isLock = source.readInt() != 0
            val unlockContent = source.readString()
            val unlockLevel = source.createStringArrayList()

            // content and unlockContent are non-null properties, so writeToParcel writes real
            // strings for them and these reads are non-null.
            return AiRoleMemory(
                memoryId = memoryId,
                iconLeft = iconLeft,
                iconLeftNight = iconLeftNight,
                content = content!!,
                coverUrl = coverUrl,
                isLock = isLock,
                unlockContent = unlockContent!!,
                unlockLevel = unlockLevel
            )
        }

        /**
         * Parcel uses this when unpacking arrays, and every slot starts as null.
         */
        override fun newArray(size: Int): Array<AiRoleMemory?> {
            return arrayOfNulls(size)
        }
    }
}
