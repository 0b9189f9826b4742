/*
 * Holds the chat archive list response that Gson fills from the JSON keys given in SerializedName,
 * and makes it Parcelable by hand. writeToParcel puts each nullable field behind a 0 or 1 presence
 * flag, and the creator reads the same ints in the same order. Because of this, the two methods
 * must be changed together. Nested objects are written and read through their own writeToParcel
 * and CREATOR.
 */
package com.garnenix.us.maga.ui.message.chat.archive.service

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ChatArchiveListRet(
    @SerializedName("archives")
    var identityList: List<ChatArchiveData>? = null,
    @SerializedName("purchase_dialog")
    var purchaseDialog: ChatArchivePurchaseDialog? = null,
    @SerializedName("pay_info")
    var payInfo: ChatArchivePayInfo? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A 0 flag means null. A 1 flag is followed by the size and that many elements, so two
        // archives write 1, 2 and then each archive's own fields.
        if (identityList == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(identityList!!.size)
            // Each element writes itself, and ChatArchiveData.CREATOR must read those fields back
            // in the same order below.
            identityList!!.forEach {
                it.writeToParcel(out, flags)
            }
        }
        if (purchaseDialog == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            purchaseDialog!!.writeToParcel(out, flags)
        }
        if (payInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            payInfo!!.writeToParcel(out, flags)
        }
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatArchiveListRet> = ChatArchiveListRetCreator()
    }

    class ChatArchiveListRetCreator : Parcelable.Creator<ChatArchiveListRet> {
        override fun createFromParcel(parcel: Parcel): ChatArchiveListRet {
            // A list written as 1, 0 comes back as an empty list, not as null.
            val identityList: List<ChatArchiveData>? =
                if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    ArrayList<ChatArchiveData>(size).apply {
                        repeat(size) {
                            add(ChatArchiveData.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
            val purchaseDialog = if (parcel.readInt() == 0) null else {
                ChatArchivePurchaseDialog.CREATOR.createFromParcel(parcel)
            }
            // payInfo is read last because writeToParcel writes it last.
            val payInfo = if (parcel.readInt() == 0) null else {
                ChatArchivePayInfo.CREATOR.createFromParcel(parcel)
            }
            return ChatArchiveListRet(identityList, purchaseDialog, payInfo)
        }

        override fun newArray(size: Int): Array<ChatArchiveListRet?> {
            return arrayOfNulls(size)
        }
    }

}
