/*
 * Carries the generation state of an inspire event (an id, a parent id, a status code and a
 * progress value), parsed by Gson and passed through Parcels. The isFailed, isGenerating and
 * isSuccess checks test the status codes, and a fresh object starts at STATUS_IDLE, which none of
 * them matches.
 */
package com.garnenix.us.maga.ui.message.chat.littlejoys.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class InspireEventGenerateInfo(
    @SerializedName("inspire_event_id")
    var inspireEventId: Long = 0,
    @SerializedName("parent_inspire_event_id")
    var parentInspireEventId: Long = 0,
    @SerializedName("generate_status")
    var generateStatus: Int = STATUS_IDLE,
    @SerializedName("progress")
    var progress: Int = 0
) : Parcelable {

    companion object {
        /**
         * Success is 0 and in-progress is 1, so a zero status means done, not idle.
         */
        const val STATUS_IDLE = -2
        const val STATUS_FAILED = -1
        const val STATUS_ING = 1
        const val STATUS_OK = 0

        const val GENERATE_FLAG_FIRST = 0//默认
        const val GENERATE_FLAG_REGENERATE = 1//重新生成
        const val GENERATE_FLAG_RETRY = 2//再试试

        @JvmField
        val CREATOR = object : Parcelable.Creator<InspireEventGenerateInfo> {
            override fun createFromParcel(parcel: Parcel): InspireEventGenerateInfo {
                // Arguments are read in the order writeToParcel writes them: the two Longs, then
                // status, then progress.
                return InspireEventGenerateInfo(
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<InspireEventGenerateInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    fun isFailed(): Boolean {
        return generateStatus == STATUS_FAILED
    }

    fun isGenerating(): Boolean {
        return generateStatus == STATUS_ING
    }

    fun isSuccess(): Boolean {
        return generateStatus == STATUS_OK
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(inspireEventId)
        parcel.writeLong(parentInspireEventId)
        parcel.writeInt(generateStatus)
        parcel.writeInt(progress)
    }

}
