/*
 * Models the inner-voice block embedded in a chat message. Gson fills the id, title, expansion
 * default and a list of display rows, while two client-side flags track expansion state. Parceling
 * writes the scalars, then a 0/1 presence flag, a count and each row inline, then the two flags as
 * ints. The creator must read in exactly that sequence.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class InnerVoiceDataInMsg(
    @SerializedName("whisper_id")
    var whisperId: Long = 0L,
    @SerializedName("title")
    var title: String = "他的此刻",
    @SerializedName("default_expanded")
    var defaultExpanded: Int = 0,
    @SerializedName("heart_voice_state_list")
    var whisperContent: List<InnerVoiceShowDataInMsg>? = null,

    @Expose(deserialize = false, serialize = false)
    var isExpand: Boolean = false,
    @Expose(deserialize = false, serialize = false)
    var isSetExpandStatus: Boolean = false
) : Parcelable {
    /**
     * Same rule as the standalone entry: only a positive whisper id is valid.
     */
    fun isValid(): Boolean {
        return whisperId > 0
    }

    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeLong(whisperId)
        out.writeString(title)
        out.writeInt(defaultExpanded)
        // A null list writes only 0. Otherwise it writes 1, the size, then each row with no marker
        // of its own; two rows give 1, 2, row, row.
        whisperContent.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it.size)
                it.forEach { msg ->
                    msg.writeToParcel(out, flag)
                }
            }
        }

        // Booleans are stored as 1 or 0, and any nonzero int reads back as true.
        out.writeInt(if (isExpand) 1 else 0)
        out.writeInt(if (isSetExpandStatus) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InnerVoiceDataInMsg> {
            override fun createFromParcel(parcel: Parcel) = InnerVoiceDataInMsg(
                whisperId = parcel.readLong(),
                title = parcel.readString()!!,
                defaultExpanded = parcel.readInt(),
                whisperContent = if (parcel.readInt() == 0) null else {
                    // The count read after the presence flag sets how many rows the row creator
                    // decodes back to back.
                    val size = parcel.readInt()
                    val list = ArrayList<InnerVoiceShowDataInMsg>(size)
                    for (i in 0 until size) list.add(
                        InnerVoiceShowDataInMsg.CREATOR.createFromParcel(parcel)
                    )
                    list
                },
                isExpand = parcel.readInt() != 0,
                isSetExpandStatus = parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<InnerVoiceDataInMsg?> {
                return arrayOfNulls(size)
            }
        }
    }
}
