/*
 * Holds two audio autoplay switches, both off by default. Gson fills them from JSON, and they
 * travel between Android components as a Parcelable.
 */
package com.garnenix.us.maga.api.entity.story

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName


@Keep
data class UserStoryConfig(
    @SerializedName("auto_play_bg_audio") var autoPlayBgAudio: Boolean = false,
    @SerializedName("auto_play_voice") var autoPlayVoiceAudio: Boolean = false
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each boolean is written as 1 or 0 in field order. createFromParcel reads them back in
        // that same order and treats any nonzero int as true.
        out.writeInt(if (autoPlayBgAudio) 1 else 0)
        out.writeInt(if (autoPlayVoiceAudio) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserStoryConfig> {
        override fun createFromParcel(parcel: Parcel): UserStoryConfig {
            return UserStoryConfig(
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<UserStoryConfig?> {
            return arrayOfNulls(size)
        }
    }
}
