/*
 * Holds a role's review state, which Gson parses from the JSON keys named in @SerializedName and
 * which is passed between Android components as a Parcelable. The status code drives inReview,
 * reviewRejected and reset. writeToParcel and ReviewStatusCreator must keep the same field order:
 * an int, four strings, then an int.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AiRoleReviewStatus(
    // 角色目前状态 2-审核中 5-审核谢绝
    @SerializedName("status")
    var status: Int = 0,
    @SerializedName("audit_reject_url")
    var rejectReasonScheme: String = "",
    @SerializedName("dialog_content")
    var dialogContent: String = "",
    @SerializedName("bottom_bar_content")
    var bottomBarText: String = "",
    @SerializedName("audit_title")
    var auditTitle: String = "",
    @SerializedName("audit_gray_status")
    var auditGrayStatus: Int = 0,
) : Parcelable {
    fun inReview(): Boolean {
        return status == 2
    }

    fun reviewRejected(): Boolean {
        return status == 5
    }

    /**
     * Only a rejected status (5) is cleared to 0. An in-review status of 2 is left as it is, so
     * inReview still returns true after reset.
     */
    fun reset() {
        if (reviewRejected()) status = 0
    }

    // 是否在聊天页面展示审核灰字条
    fun isChatSessionBeGray(): Boolean {
        return auditGrayStatus == 1
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeInt(status)
            writeString(rejectReasonScheme)
            writeString(dialogContent)
            writeString(bottomBarText)
            writeString(auditTitle)
            writeInt(auditGrayStatus)
        }
    }

    class ReviewStatusCreator : Parcelable.Creator<AiRoleReviewStatus> {
        override fun createFromParcel(source: Parcel): AiRoleReviewStatus {
            // Values are read back in the exact order writeToParcel wrote them. Each !! relies on
            // that string having been written from a non-null String field.
            return AiRoleReviewStatus(
                source.readInt(),
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readInt(),
            )
        }

        override fun newArray(size: Int): Array<AiRoleReviewStatus?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AiRoleReviewStatus> = ReviewStatusCreator()
    }
}
