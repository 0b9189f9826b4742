/*
 * Holds an audio message's URL and duration, which Gson parses through the serialized names. It
 * carries them through a Parcel together with an AudioPart that is built lazily and cached on the
 * instance.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.garnenix.us.maga.ui.media.audio.bean.AudioPart
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class AudioContent(
    @SerializedName("url")
    var audioUrl: String? = "",
    @SerializedName("duration")
    var duration: Float? = 0f,
    @Expose(deserialize = false, serialize = false)
    private var audioPart: AudioPart? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(audioUrl)
        // Writes 1 when duration is present and 0 when it is null, so the reader knows whether a
        // float follows. createFromParcel reads this flag before the float, so the write order
        // must stay the same.
        parcel.writeInt((duration != null).compareTo(false))
        duration?.run { parcel.writeFloat(this) }
        parcel.writeParcelable(audioPart, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    // Callers also read these as properties; the JVM names keep them apart from the functions.
    val playingAudioPart: AudioPart @JvmName("playingAudioPartValue") get() = getPlayingAudioPart()

    /**
     * 获取播放音频item
     */
    fun getPlayingAudioPart(): AudioPart {
        // Built on the first call from the URL, the duration truncated to a Long (3.7f becomes 3,
        // or 0 when null) and the current time. It is then cached, so later calls return the same
        // object.
        return audioPart ?: AudioPart(
            audioUrl,
            duration?.toLong() ?: 0L,
            System.currentTimeMillis()
        ).apply {
            audioPart = this
        }
    }

    /**
     * 音频数据是否有效
     */
    fun isValid() = !audioUrl.isNullOrEmpty()

    companion object CREATOR : Parcelable.Creator<AudioContent> {
        override fun createFromParcel(parcel: Parcel): AudioContent {
            return AudioContent(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                parcel.readParcelable(AudioContent::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<AudioContent?> {
            return arrayOfNulls(size)
        }
    }
}
