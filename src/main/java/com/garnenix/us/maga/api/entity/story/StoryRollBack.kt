/*
 * Holds the next-speaker code, an optional chat config and an optional message list. Gson fills it
 * from JSON, and it is passed between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order: the speaker int, then a flag
 * and the optional config, then a flag, a count and each message.
 */
package com.garnenix.us.maga.api.entity.story

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName


@Keep
data class StoryRollBack(
    @SerializedName("next_speaker") var nextSay: Int = 1,
    @SerializedName("chat_config") var storyConfigInfo: AiStoryConfig? = null,
    @SerializedName("messages") var messageList: List<StoryChatMessage>? = null
) : Parcelable {
    val isOtherSay: Boolean @JvmName("otherSayValue") get() = isOtherSay()
    /**
     * True only when nextSay is 2, so the default of 1 gives false.
     */
    fun isOtherSay() = nextSay == 2

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(nextSay)
        // A 0/1 flag comes before each nullable field so the reader knows whether a payload
        // follows. An empty list still writes flag 1 and size 0, and it reads back as an empty
        // list, not null.
        if (storyConfigInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            storyConfigInfo!!.writeToParcel(out, flags)
        }

        if (messageList == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(messageList!!.size)
            messageList!!.forEach {
                it.writeToParcel(out, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StoryRollBack> {
        override fun createFromParcel(parcel: Parcel): StoryRollBack {
            return StoryRollBack(
                parcel.readInt(),
                parcel.readInt().let {
                    if (it == 0) null else AiStoryConfig.createFromParcel(parcel)
                },
                parcel.readInt().let {
                    if (it == 0) null else {
                        val size = parcel.readInt()
                        ArrayList<StoryChatMessage>(size).apply {
                            repeat(size) {
                                add(StoryChatMessage.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<StoryRollBack?> {
            return arrayOfNulls(size)
        }
    }
}
