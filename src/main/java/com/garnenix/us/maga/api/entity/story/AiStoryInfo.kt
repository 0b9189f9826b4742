/*
 * Bundles the AI character, story config, user config and availability flag of one story, parsed
 * by Gson and passed between Android components as a Parcelable. The playback helpers combine
 * values from the two configs to decide whether background music or voice audio should start on
 * their own. A background `AudioPart` is built on first request and cached in `audioPart`. Because
 * `audioPart` is also written to the parcel, the same cached part comes back after unparcelling.
 */
package com.garnenix.us.maga.api.entity.story

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.media.audio.bean.AudioPart
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class AiStoryInfo(

    @SerializedName("char_info")
    var aiMember: Member? = null,

    @SerializedName("chat_config")
    var storyConfig: AiStoryConfig? = null,

    @SerializedName("user_config")
    var userConfig: UserStoryConfig? = null,

    @SerializedName("available")
    var available: Int = 1,

    @Expose(deserialize = false, serialize = false)
    var audioPart: AudioPart? = null
) : Parcelable {

    /**
     * Renaming the getter on the JVM avoids a clash with `getBgMusicPart()`, which would otherwise
     * share its JVM signature.
     */
    val bgMusicPart @JvmName("bgMusicPartValue") get() = getBgMusicPart()
    /**
     * The first call creates an `AudioPart` from the config's `bgAudio`, or null if there is no
     * config, and the current millisecond clock. Later calls return that same instance.
     */
    fun getBgMusicPart(): AudioPart {
        if (audioPart == null){
            audioPart = AudioPart(storyConfig?.bgAudio, System.currentTimeMillis())
        }
        return audioPart!!
    }

    fun autoPlayBgMusic(): Boolean {
        // Both conditions must hold. An auto-play setting of true still returns false when
        // `bgAudio` is null or empty.
        return userConfig?.autoPlayBgAudio == true && !storyConfig?.bgAudio.isNullOrEmpty()

    }

    fun autoPlayAudioVoice(): Boolean {
        return userConfig?.autoPlayVoiceAudio == true
    }

    val isEnterStartSaying @JvmName("enterStartSayingValue") get() = isEnterStartSaying()
    /**
     * Only status 1 counts, so a null `storyConfig` gives false.
     */
    fun isEnterStartSaying() = storyConfig?.storyGenerateStatus == 1

    val isFirstCome @JvmName("firstComeValue") get() = isFirstCome()
    fun isFirstCome(): Boolean {
        return storyConfig?.isFirstCome() == true && storyConfig?.preview != null
    }

    /**
     * `available` defaults to 1, so only an explicit 0 from the server marks the story offline.
     */
    fun isOffLine() = available == 0

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, i: Int) {
        // Each nested config is written as a 0 or 1 presence flag followed by its own parcel data.
        // The reader must check the flags in the same order.
        if (this.aiMember == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.aiMember!!.writeToParcel(out, i)
        }
        if (this.storyConfig == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.storyConfig!!.writeToParcel(out, i)
        }
        if (this.userConfig == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.userConfig!!.writeToParcel(out, i)
        }
        out.writeInt(this.available)
        // `writeParcelable` records null by itself, so `audioPart` needs no manual flag. It pairs
        // with `readParcelable` on the read side.
        out.writeParcelable(this.audioPart, i)
    }

    class InfoParcelReader : Parcelable.Creator<AiStoryInfo> {
        override fun createFromParcel(parcel: Parcel): AiStoryInfo {
            // Each `readInt` presence flag decides whether the matching `CREATOR` consumes the
            // next bytes. The order must stay aiMember, storyConfig, userConfig, available,
            // audioPart.
            return AiStoryInfo(
                if (parcel.readInt() == 0) null else Member.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else AiStoryConfig.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else UserStoryConfig.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readParcelable(AiStoryInfo::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<AiStoryInfo?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AiStoryInfo> = InfoParcelReader()
    }

}
