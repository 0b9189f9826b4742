/*
 * Rebuilds a VoiceCallStatus from one int; any nonzero value reads as true, so only 0 gives false.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable

class VoiceCallStatusCreator : Parcelable.Creator<VoiceCallStatus> {
    override fun createFromParcel(source: Parcel): VoiceCallStatus {
        return VoiceCallStatus(source.readInt() != 0)
    }

    override fun newArray(size: Int): Array<VoiceCallStatus?> {
        return arrayOfNulls(size)
    }
}
