/*
 * Holds per-session metadata about an AI role. It is filled from JSON through the Gson field names
 * and passed between Android components as a Parcelable. Small predicates turn the integer status
 * codes and the nested review status into booleans for callers. writeToParcel and
 * ParcelCreator.createFromParcel must handle the fields in the same order, with an int flag before
 * each nullable nested object.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.garnenix.us.maga.ui.message.chat.biz.entry.session.SessionExtData
import com.google.gson.annotations.SerializedName

@Keep
data class AiRoleExtInSession(
    @SerializedName("relationship_icon")
    var relationIcon: String? = "",
    @SerializedName("relationship")
    var relation: String? = "",
    @SerializedName("relationship_level")
    var relationshipLevel: String? = "",
    /**
     * 角色mid
     */
    @SerializedName("char_mid")
    var roleMid: Long = 0,
    /**
     * 会话id
     */
    @SerializedName("session_id")
    var sessionId: Long = 0,
    /**
     * 是否是我的角色
     */
    @SerializedName("is_owner")
    var isOwner: Boolean = false,
    /**
     * 角色的公开状态，1 和 2 视为公开
     */
    @SerializedName("public_status")
    var publicStatus: Int = 1,

    /**
     * 会话删除状态，1 表示已删除
     */
    @SerializedName("delete_status")
    var deleteStatus: Int = 0,

    /**
     * 会话标题
     */
    @SerializedName("scene_title")
    var sceneTitle: String? = "",
    /**
     * 审核信息
     */
    @SerializedName("audit_status")
    var reviewStatus: AiRoleReviewStatus? = null,
    /**
     * 扩展信息
     */
    @SerializedName("ext_data")
    var extData: SessionExtData? = null
) : Parcelable {
    /**消息列表是否置灰*/
    fun isChatSessionBeGray() = reviewStatus?.isChatSessionBeGray() ?: false

    /**
     * Only value 1 means deleted; the default 0 and any other value count as not deleted.
     */
    fun isDelete() = deleteStatus == 1

    /**
     * A Boolean property named isMyRole gets the JVM getter isMyRole(), which would clash with the
     * function below, so JvmName renames the getter.
     */
    val isMyRole @JvmName("myRoleValue") get() = isMyRole()
    fun isMyRole() = isOwner

    /**
     * Both 1 and 2 count as public, and the constructor default of 1 makes a freshly built
     * instance public.
     */
    fun isPublic() = publicStatus == 2 || publicStatus == 1

    /**
     * 获取提示文案
     */
    fun getWarmingDesc() = reviewStatus?.auditTitle

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(relationIcon)
        out.writeString(relation)
        out.writeString(relationshipLevel)
        out.writeLong(roleMid)
        out.writeLong(sessionId)
        // The Boolean travels as 1 or 0, and the reader maps any nonzero int back to true.
        out.writeInt(if (isOwner) 1 else 0)
        out.writeInt(publicStatus)
        out.writeInt(deleteStatus)
        out.writeString(sceneTitle)
        // Flag 0 marks null, while 1 means the nested object's fields follow; createFromParcel
        // checks the same flag before reading them.
        if (reviewStatus == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            reviewStatus!!.writeToParcel(out, flags)
        }

        if (extData == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            extData!!.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AiRoleExtInSession> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<AiRoleExtInSession> {
        override fun createFromParcel(parcel: Parcel): AiRoleExtInSession {

            // Kotlin evaluates arguments left to right, so each read matches writeToParcel's
            // order; swapping any two would shift every later value.
            val roleExt = AiRoleExtInSession(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else AiRoleReviewStatus.CREATOR.createFromParcel(
                    parcel
                ),
                if (parcel.readInt() == 0) null else SessionExtData.CREATOR.createFromParcel(parcel)
            )
            return roleExt
        }

        override fun newArray(size: Int): Array<AiRoleExtInSession?> {
            return arrayOfNulls(size)
        }
    }
}
