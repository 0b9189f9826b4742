/*
 * Holds a smaller message body with text, audio, ext data, inner voice and top state, using the
 * same JSON keys as the full message but without history, quote or image. writeToParcel and
 * CREATOR.createFromParcel share the fixed order text, audio, ext, inner voice, top state. The
 * reader feeds constructor arguments by position, so that order and the constructor parameter
 * order must stay in step. It carries no presence checks of its own.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Kept from code shrinking, so reflective Gson construction still resolves this class and its
 * fields.
 */
@Keep
data class AudioTexMsgContentInReSay(
    @SerializedName("say_content")
    var textContent: TextContent? = null,
    @SerializedName("audio")
    var audioContent: AudioContent? = null,
    @SerializedName("ext_data")
    var extLikeContent: ExtLikeContent = ExtLikeContent(),
    @SerializedName("heart_voice_info")
    var innerVoice: InnerVoiceDataInMsg? = null,
    @SerializedName("pre_state_info")
    var topStateWrap: TopStateWrap? = null,
) : Parcelable {

    // Each nullable part is preceded by a 0/1 presence flag; extLikeContent is always written.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag written here is the first int createFromParcel reads. A 0 means no text bytes
        // follow.
        if (this@AudioTexMsgContentInReSay.textContent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this@AudioTexMsgContentInReSay.textContent?.writeToParcel(parcel, flags)
        }
        if (this@AudioTexMsgContentInReSay.audioContent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this@AudioTexMsgContentInReSay.audioContent?.writeToParcel(parcel, flags)
        }
        // Written with no flag because the field is non-null, and it is paired with a direct
        // ExtLikeContent.CREATOR call at the third read position.
        this@AudioTexMsgContentInReSay.extLikeContent.writeToParcel(parcel, flags)

        if (this@AudioTexMsgContentInReSay.innerVoice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this@AudioTexMsgContentInReSay.innerVoice?.writeToParcel(parcel, flags)
        }

        if (this@AudioTexMsgContentInReSay.topStateWrap == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this@AudioTexMsgContentInReSay.topStateWrap?.writeToParcel(parcel, flags)
        }

    }

    /**
     * Returns 0, so this object declares no special contents such as file descriptors.
     */
    override fun describeContents(): Int = 0

    companion object {
        /**
         * Exposes CREATOR as a static Java field, where the Android Parcelable machinery looks it
         * up.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AudioTexMsgContentInReSay> =
            object : Parcelable.Creator<AudioTexMsgContentInReSay> {
                override fun createFromParcel(parcel: Parcel) =
                    AudioTexMsgContentInReSay(
                        parcel.readInt().let {
                            // Only a 0 flag yields null, and any other int is taken as a present
                            // part. The reads mirror the writes one for one.
                            if (it == 0) null else TextContent.CREATOR.createFromParcel(parcel)
                        },
                        parcel.readInt().let {
                            if (it == 0) null else AudioContent.CREATOR.createFromParcel(parcel)
                        },
                        ExtLikeContent.CREATOR.createFromParcel(parcel),
                        parcel.readInt().let {
                            if (it == 0) null else InnerVoiceDataInMsg.CREATOR.createFromParcel(parcel)
                        },
                        parcel.readInt().let {
                            if (it == 0) null else TopStateWrap.CREATOR.createFromParcel(parcel)
                        },
                    )

                override fun newArray(size: Int): Array<AudioTexMsgContentInReSay?> {
                    // Returns a null-filled array of the requested size.
                    return arrayOfNulls<AudioTexMsgContentInReSay>(size)
                }
            }
    }
}
