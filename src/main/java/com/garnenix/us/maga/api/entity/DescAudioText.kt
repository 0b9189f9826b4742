/*
 * Holds a text with an optional audio URL and duration from JSON, plus a countdown timer and a
 * cached AudioPart that are marked with Expose set to false for Gson. The AudioPart is built from
 * the URL and duration the first time it is requested and is then reused. Parcelling writes the
 * content, the URL, a flagged duration, a flagged timer and the AudioPart, and
 * DescAudioTextCreator reads them back in that same order.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.garnenix.us.maga.ui.media.audio.bean.AudioPart
import com.garnenix.us.maga.ui.story.page.cutdown.TimerCutDown
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class DescAudioText(
    @SerializedName("content")
    var content: String? = "",
    @SerializedName("audio_url")
    var audioUrl:String? = "",
    @SerializedName("audio_duration")
    var duration: Float? = 0f,
    @Expose(serialize = false, deserialize = false)
    var timerCutDown: TimerCutDown? = null,
    @Expose(serialize = false, deserialize = false)
    private var audioPart: AudioPart? = null,
): Parcelable{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DescAudioText> = DescAudioTextCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * 拥有语音内容
     */
    fun hasAudioPlayUrl(): Boolean{
        // Returns false for both a null URL and an empty one.
        return !audioUrl.isNullOrEmpty()
    }

    /**
     * The JvmName keeps this property's getter from clashing with getPlayingAudioPart on the JVM.
     */
    val playingAudioPart @JvmName("playingAudioPartValue") get() = getPlayingAudioPart()
    fun getPlayingAudioPart(): AudioPart {
        if(audioPart == null){
            // The part is built only once; the duration is truncated, so 3.9f becomes 3 and null
            // becomes 0, and later changes to audioUrl or duration do not update the cached part.
            audioPart = AudioPart(
                audioUrl,
                duration?.toLong() ?: 0L,
                System.currentTimeMillis()
            )
        }
        return audioPart!!
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(content)
        out.writeString(audioUrl)
        if (duration == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(duration!!)
        }
        if (timerCutDown == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            timerCutDown?.writeToParcel(out, flags)
        }
        // writeParcelable records the class name, which lets readParcelable, using this class's
        // loader, rebuild the AudioPart or return null.
        out.writeParcelable(audioPart, flags)
    }

    class DescAudioTextCreator : Parcelable.Creator<DescAudioText> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): DescAudioText{
            return DescAudioText(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt()==0) null else parcel.readFloat(),
                timerCutDown = if (parcel.readInt()==0) null else TimerCutDown.CREATOR.createFromParcel(parcel),
                audioPart = parcel.readParcelable(DescAudioText::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<DescAudioText?> {
            return arrayOfNulls(size)
        }
    }

}
