/*
 * Wraps one error or empty-state message, mapped from the JSON key content and parcelled as a
 * single nullable string. emptyMemory and refreshFailed each build a fixed message. defaultError,
 * create and default reuse those two.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AiInfoError(
    @SerializedName("content")
    var errContent: String? = ""
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AiInfoError> = ParcelCreator()

        fun emptyMemory(): AiInfoError {
            return AiInfoError("你们还没有共同的记忆，和TA多聊聊天吧！")
        }

        fun refreshFailed(): AiInfoError {
            return AiInfoError("出了个小问题，下拉刷新试试！")
        }

        /**
         * Each call builds a new instance, so a caller can change its errContent without affecting
         * other callers.
         */
        fun defaultError() = refreshFailed()

        fun create() = emptyMemory()

        fun default() = emptyMemory()
    }

    override fun describeContents(): Int {
        return 0
    }

    class ParcelCreator : Parcelable.Creator<AiInfoError> {
        override fun createFromParcel(source: Parcel) = AiInfoError(
            source.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<AiInfoError>(size)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(errContent)
    }
}
