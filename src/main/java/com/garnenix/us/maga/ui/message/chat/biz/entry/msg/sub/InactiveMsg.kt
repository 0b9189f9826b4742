/*
 * Carries the data of an inactive-message entry: its history id, a card, an alert dialog's texts,
 * the user's status choice and a tip text, read by Gson and passed around as a Parcelable. Each
 * nullable field except tipText is written behind a 1/0 presence flag so a null comes back as
 * null. status holds one of the STATUS_ constants.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class InactiveMsg(
    @SerializedName("history_id") var id: Long? = 0,
    @SerializedName("card") var card: InactiveMsgCard? = null,
    @SerializedName("alert") var alert: InactiveMsgAlert? = null,
    //（0，未操作，1，OK，2，取消）
    @SerializedName("status") var status: Int? = STATUS_NONE,
    @SerializedName("tip") var tipText: String? = ""
) : Parcelable {

    /**
     * Reads a flag and then the value for id, card, alert and status, in that order, and tipText
     * last; this order must match writeToParcel, or every later field is read from the wrong
     * place.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else InactiveMsgCard.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else InactiveMsgAlert.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        this.id?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)
        this.card?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        this.alert?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        // For example, STATUS_CANCEL writes 1 then 2, while a null status writes only 0.
        this.status?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(tipText)
    }

    companion object CREATOR : Parcelable.Creator<InactiveMsg> {
        override fun createFromParcel(parcel: Parcel): InactiveMsg {
            return InactiveMsg(parcel)
        }

        override fun newArray(size: Int): Array<InactiveMsg?> {
            return arrayOfNulls(size)
        }

        const val STATUS_NONE = 0
        const val STATUS_OK = 1
        const val STATUS_CANCEL = 2

    }

}
