/*
 * A message record that Gson fills from id, type, content, sender, group sender, receiver and an
 * optional image. It is carried through Parcels field by field. The sender checks compare the
 * stored ids against MagaUsage.getMemberId().
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.garnenix.us.maga.MagaUsage
import com.google.gson.annotations.SerializedName

@Keep
data class RefMsgData(
    @SerializedName("msgid")
    var msgId: Long = 0,

    @SerializedName("mtype")
    var msgType: Int = 0,

    @SerializedName("content")
    var content: String? = "",

    @SerializedName("fromuser")
    var fromMId: Long = 0,

    @SerializedName("groupfromuser")
    var groupFromMId: Long = 0,


    @SerializedName("touser")
    var toMid: Long = 0,

    @SerializedName("image")
    var imageContent: ImageContent? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, p1: Int) {
        // The write order (msgId, msgType, content, fromMId, groupFromMId, toMid, image flag,
        // image) must stay identical to the read order in createFromParcel.
        parcel.writeLong(msgId)
        parcel.writeInt(msgType)
        parcel.writeString(content)
        parcel.writeLong(fromMId)
        parcel.writeLong(groupFromMId)
        parcel.writeLong(toMid)
        // The int flag comes before the image, so the reader knows whether ImageContent data
        // follows.
        imageContent.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, p1)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<RefMsgData> {
        override fun createFromParcel(parcel: Parcel): RefMsgData {
            return RefMsgData(
                msgId = parcel.readLong(),
                msgType = parcel.readInt(),
                content = parcel.readString(),
                fromMId = parcel.readLong(),
                groupFromMId = parcel.readLong(),
                toMid = parcel.readLong(),
                imageContent = if (parcel.readInt() == 0) null
                else {
                    ImageContent.createFromParcel(parcel)
                },
            )
        }

        override fun newArray(size: Int): Array<RefMsgData?> {
            return arrayOfNulls(size)
        }

    }

    // Callers also read these checks as properties; the JVM names keep them apart.
    val isSelfMsg: Boolean @JvmName("selfMsgValue") get() = isSelfMsg()

    fun isSelfMsg(): Boolean {
        // True only when fromMId equals the current member id, so a default fromMId of 0 matches
        // only if getMemberId() also returns 0.
        return fromMId == MagaUsage.getMemberId()
    }

    /**
     * Same check as isSelfMsg, but against the group sender id.
     */
    fun isGroupSelfMsg(): Boolean {
        return groupFromMId == MagaUsage.getMemberId()
    }
}
