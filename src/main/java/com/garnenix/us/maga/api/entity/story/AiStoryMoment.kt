/*
 * Describes a single story moment (id, title, content, hint, cover and lock state) parsed by Gson
 * and carried as a Parcelable. Its write and read code use a flat fixed field order with no
 * presence flags. `AiStoryMomentRet` embeds these records directly in its own parcel.
 */
package com.garnenix.us.maga.api.entity.story

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AiStoryMoment(
    @SerializedName("id")
    var id: Long = 0,

    @SerializedName("title")
    var title: String? = "",

    @SerializedName("content")
    var content: String? = "",

    @SerializedName("hint")
    var hint: String? = "",

    @SerializedName("cover")
    var coverUrl: String? = "",

    @SerializedName("lock")
    var lock: Int = 0
) : Parcelable {

    val isLocked @JvmName("lockedValue") get() = isLocked()
    /**
     * Only a lock value of 1 means locked. 0, the default, or any other number such as 2 counts as
     * unlocked.
     */
    fun isLocked() = lock == 1

    override fun describeContents() = 0

    /**
     * The nullable strings go straight through `writeString`, which records null itself, so unlike
     * the flag-prefixed fields elsewhere, no extra int is written here.
     */
    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeLong(this.id)
        out.writeString(this.title)
        out.writeString(this.content)
        out.writeString(this.hint)
        out.writeString(this.coverUrl)
        out.writeInt(this.lock)
    }

    class MomentParcelReader : Parcelable.Creator<AiStoryMoment> {

        override fun createFromParcel(parcel: Parcel): AiStoryMoment {
            // The constructor arguments follow the write order exactly: long id, four strings,
            // then the int lock.
            return AiStoryMoment(
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<AiStoryMoment?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AiStoryMoment> = MomentParcelReader()
    }
}
