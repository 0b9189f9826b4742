/*
 * Reads a WeChatBindArchiveData back in the exact order its writeToParcel wrote it, rebuilding the
 * archive list element by element through ChatArchiveData.CREATOR.
 */
package com.garnenix.us.maga.ui.message.chat.archive.service

import android.os.Parcel
import android.os.Parcelable

class WeChatBindArchiveDataCreator : Parcelable.Creator<WeChatBindArchiveData> {
    override fun createFromParcel(parcel: Parcel): WeChatBindArchiveData {
        val title = parcel.readString()!!
        val auditInfo = parcel.readString()
        // Flag 0 means the list was null and no size follows, and any other value means a size and
        // that many archives come next.
        val archivesFlag = parcel.readInt() //判空
        val archives: ArrayList<ChatArchiveData>?
        if (archivesFlag == 0) {
            archives = null
        } else {
            val size = parcel.readInt()
            archives = ArrayList(size)
            for (i in 0 until size) {
                archives.add(ChatArchiveData.CREATOR.createFromParcel(parcel))
            }
        }
        return WeChatBindArchiveData(title, auditInfo, archives)
    }

    override fun newArray(size: Int): Array<WeChatBindArchiveData?> {
        return arrayOfNulls(size)
    }
}
