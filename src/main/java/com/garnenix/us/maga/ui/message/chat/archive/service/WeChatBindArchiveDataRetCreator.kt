/*
 * Rebuilds WeChatBindArchiveDataRet by reading the null flag and size, then each group through
 * WeChatBindArchiveData.CREATOR, which must consume exactly what that class's writeToParcel
 * produced.
 */
package com.garnenix.us.maga.ui.message.chat.archive.service

import android.os.Parcel
import android.os.Parcelable

class WeChatBindArchiveDataRetCreator : Parcelable.Creator<WeChatBindArchiveDataRet> {
    override fun createFromParcel(parcel: Parcel): WeChatBindArchiveDataRet {

        val listFlag = parcel.readInt()
        val list: ArrayList<WeChatBindArchiveData>?
        if (listFlag == 0) {
            list = null
        } else {
            // Capacity is preset from the written size, and the loop must read exactly that many
            // groups so that later parcel data stays aligned.
            val size = parcel.readInt()
            list = ArrayList(size)
            for (i in 0 until size) {
                list.add(WeChatBindArchiveData.CREATOR.createFromParcel(parcel))
            }
        }
        return WeChatBindArchiveDataRet(list)
    }

    override fun newArray(size: Int): Array<WeChatBindArchiveDataRet?> {
        return arrayOfNulls(size)
    }
}
