/*
 * Recreates a TopStateWrap from the single string its writeToParcel wrote; a written null comes
 * back as null rather than the empty-string default.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable

class TopStateWrapCreator : Parcelable.Creator<TopStateWrap> {
    override fun createFromParcel(source: Parcel): TopStateWrap {
        val content = source.readString()
        return TopStateWrap(content)
    }

    override fun newArray(size: Int): Array<TopStateWrap?> {
        return arrayOfNulls(size)
    }
}
