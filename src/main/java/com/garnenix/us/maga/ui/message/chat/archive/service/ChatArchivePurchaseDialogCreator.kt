/*
 * Rebuilds a ChatArchivePurchaseDialog from a parcel by reading its three fields in the order
 * writeToParcel wrote them.
 */
package com.garnenix.us.maga.ui.message.chat.archive.service

import android.os.Parcel
import android.os.Parcelable

class ChatArchivePurchaseDialogCreator : Parcelable.Creator<ChatArchivePurchaseDialog> {
    override fun createFromParcel(parcel: Parcel): ChatArchivePurchaseDialog {
        // A null title or content in the parcel makes the !! throw NullPointerException, while
        // titleHighlight alone may come back null.
        val title = parcel.readString()!!
        val titleHighlight = parcel.createStringArrayList()
        val content = parcel.readString()!!
        return ChatArchivePurchaseDialog(title, titleHighlight, content)
    }

    override fun newArray(size: Int): Array<ChatArchivePurchaseDialog?> {
        return arrayOfNulls(size)
    }
}
