/*
 * Holds one chat message body that Gson maps from JSON keys, with presence checks on its parts and
 * a hand-written Parcelable form. writeToParcel and CREATOR.createFromParcel walk the eight parts
 * in one fixed order: text, audio, ext data, reSay history, inner voice, top state, quoted
 * message, image. Reordering, adding or removing a part on one side only makes every later read
 * consume the wrong bytes. The reader passes its values to the constructor by position, so the
 * constructor parameter order is bound to that same sequence.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Kept from code shrinking, so reflective Gson construction still finds this class and its fields
 * at runtime.
 */
@Keep
data class AudioTexMsgContent(
    @SerializedName("say_content")
    var textContent: TextContent? = null,
    @SerializedName("audio")
    var audioContent: AudioContent? = null,
    @SerializedName("ext_data")
    var extLikeContent: ExtLikeContent = ExtLikeContent(),
    @SerializedName("repeat_history")
    var reSayHistory: ReSayHistory? = null,
    @SerializedName("heart_voice_info")
    var innerVoice: InnerVoiceDataInMsg? = null,
    @SerializedName("pre_state_info")
    var topStateWrap: TopStateWrap? = null,
    @SerializedName("quote_message")
    var refMsgData: RefMsgData? = null,
    @SerializedName("image")
    var imageContent: ImageContent? = null,
) : Parcelable {

    fun isValid(): Boolean {
        // Only text or audio makes a message valid; an image, quote or ext data alone gives false.
        // Example: content "" and audioUrl "a.mp3" gives true, while both null gives false.
        return !textContent?.content.isNullOrEmpty() || !audioContent?.audioUrl.isNullOrEmpty()
    }

    fun hasAudio(): Boolean {
        return !audioContent?.audioUrl.isNullOrEmpty()
    }

    fun hasImageContent(): Boolean {
        // A null image gives false, because null == true is false; otherwise the result is
        // ImageContent.isValid().
        return imageContent?.isValid() == true
    }

    fun hasText(): Boolean {
        return !textContent?.content.isNullOrEmpty()
    }

    fun hasReSayList(): Boolean {
        // Gives false when the history is null, when its list is null, or when the list is empty.
        return reSayHistory?.reSayList?.isNotEmpty() == true
    }

    // Each nullable part is preceded by a 0/1 presence flag; extLikeContent is always written.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The 0 or 1 written here is the first int createFromParcel reads, so the flags and part
        // bodies must interleave exactly as they do below.
        if (this@AudioTexMsgContent.textContent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this@AudioTexMsgContent.textContent?.writeToParcel(parcel, flags)
        }
        if (this@AudioTexMsgContent.audioContent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this@AudioTexMsgContent.audioContent?.writeToParcel(parcel, flags)
        }
        // No flag is written because the field cannot be null, so the reader calls
        // ExtLikeContent.CREATOR directly at this same position.
        this@AudioTexMsgContent.extLikeContent.writeToParcel(parcel, flags)

        if (this@AudioTexMsgContent.reSayHistory == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this@AudioTexMsgContent.reSayHistory?.writeToParcel(parcel, flags)
        }

        if (this@AudioTexMsgContent.innerVoice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this@AudioTexMsgContent.innerVoice?.writeToParcel(parcel, flags)
        }

        if (this@AudioTexMsgContent.topStateWrap == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this@AudioTexMsgContent.topStateWrap?.writeToParcel(parcel, flags)
        }

        if (this@AudioTexMsgContent.refMsgData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this@AudioTexMsgContent.refMsgData?.writeToParcel(parcel, flags)
        }

        if (this@AudioTexMsgContent.imageContent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this@AudioTexMsgContent.imageContent?.writeToParcel(parcel, flags)
        }

    }

    /**
     * Returns 0, so this object declares no special contents such as file descriptors.
     */
    override fun describeContents(): Int = 0

    companion object {
        /**
         * Exposes CREATOR as a static Java field, which is where the Android Parcelable machinery
         * looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AudioTexMsgContent> =
            object : Parcelable.Creator<AudioTexMsgContent> {
                override fun createFromParcel(parcel: Parcel) = AudioTexMsgContent(
                    parcel.readInt().let {
                        // Only a flag of 0 yields null, and any other value is read as a present
                        // part. Each read must follow the write order in writeToParcel.
                        if (it == 0) null else TextContent.CREATOR.createFromParcel(parcel)
                    },
                    parcel.readInt().let {
                        if (it == 0) null else AudioContent.CREATOR.createFromParcel(parcel)
                    },
                    ExtLikeContent.CREATOR.createFromParcel(parcel),
                    parcel.readInt().let {
                        if (it == 0) null else ReSayHistory.CREATOR.createFromParcel(parcel)
                    },
                    parcel.readInt().let {
                        if (it == 0) null else InnerVoiceDataInMsg.CREATOR.createFromParcel(parcel)
                    },
                    parcel.readInt().let {
                        if (it == 0) null else TopStateWrap.CREATOR.createFromParcel(parcel)
                    },
                    parcel.readInt().let {
                        if (it == 0) null else RefMsgData.CREATOR.createFromParcel(parcel)
                    },
                    parcel.readInt().let {
                        if (it == 0) null else ImageContent.CREATOR.createFromParcel(parcel)
                    },
                )

                override fun newArray(size: Int): Array<AudioTexMsgContent?> {
                    // Returns an array of the requested size with every slot null.
                    return arrayOfNulls<AudioTexMsgContent>(size)
                }
            }
    }
}
