/*
 * Describes one story scene as delivered by the server and maps the JSON keys to fields through
 * Gson's @SerializedName. Several integer flags are exposed as Booleans, and each counts as true
 * only when it equals 1. The same fields can also be written to and rebuilt from an Android
 * Parcel. writeToParcel and SceneInfoCreator.createFromParcel share one fixed field order, which
 * also matches the constructor's parameter order. Adding, removing or reordering a field therefore
 * means updating the constructor, the writer and the reader together.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName


/**
 *
 * @property sceneId 故事id
 * @property sceneTitle 故事主标题
 * @property sceneContent 故事描述，即副标题
 * @property member 公共账号信息
 */
@Keep
data class SceneInfo constructor(
        @SerializedName("scene_id")
        var sceneId: Long = 0,
        @SerializedName("branch_title")
        var branchTitle: String? = "",
        @SerializedName("scene_title")
        var sceneTitle: String? = "",
        @SerializedName("left_title")
        var leftTitle: String? = "",
        @SerializedName("scene_content")
        var sceneContent: String? = "",
        @SerializedName("scene_background_url")
        var sceneBackgroundUrl: String? = "",
        @SerializedName("last_open_status")
        var lastOpenStatus: Int = 0,
        @SerializedName("member_info")
        var member: Member? = null,
        @SerializedName("identity_card_status")
        val showIdentityCard: Int = 0,
        @SerializedName("main_character_id")
        var mainRoleId: Long = 0,
        @SerializedName("main_character_mid")
        var mainRoleMid: Long = 0,
        @SerializedName("is_new_chat")
        var isNewChatMode: Boolean = true,
        @SerializedName("left_top_flag_type")
        var leftReportType: Int = 0,
        @SerializedName("is_default_story")
        var reportDefaultStory: Int = 0,
        @SerializedName("audit_info")
        var auditInfo: String? = "",
        @SerializedName("use_count")
        var hotValue: String? = "",
        @SerializedName("scene_inspiration")
        var oneWordLine: String? = "",
        @SerializedName("theme_tags")
        var themeTags: List<String>? = null,
        @SerializedName("scene_background_url_new")
        var sceneBackgroundUrlNew: String? = "",
        @SerializedName("is_owner")
        var isMyScene: Int = 0,
        @Expose(serialize = false, deserialize = false)
        var isInUniList: Boolean = false

) : Parcelable {
    // The getter of the Boolean property isNewChatMode already has the JVM name isNewChatMode(),
    // so this function is renamed to avoid a signature clash.
    @JvmName("newChatModeCall") fun isNewChatMode() = isNewChatMode

    // The getter of a property named isDefaultStory would clash on the JVM with the
    // isDefaultStory() function below, so the getter is renamed. The same pattern is used for
    // isMyStory and isStoryContinue.
    val isDefaultStory @JvmName("defaultStoryValue") get() = isDefaultStory()
    fun isDefaultStory(): Boolean = reportDefaultStory == 1

    val isMyStory @JvmName("myStoryValue") get() = isMyStory()
    fun isMyStory(): Boolean = isMyScene == 1

    val isStoryContinue @JvmName("storyContinueValue") get() = isStoryContinue()
    // Continuing an existing story is the inverse of new-chat mode, so the default of true yields
    // false here.
    fun isStoryContinue(): Boolean = !isNewChatMode

    // Only the exact value 1 enables the identity card; 0 or any other value hides it.
    fun showSelectIdentityCard(): Boolean {
        return showIdentityCard == 1
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(sceneId)
        out.writeString(branchTitle)
        out.writeString(sceneTitle)
        out.writeString(leftTitle)
        out.writeString(sceneContent)
        out.writeString(sceneBackgroundUrl)
        out.writeInt(lastOpenStatus)
        // A presence flag of 0 means no member follows; a flag of 1 means the Member fields come
        // next.
        if (member == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            member!!.writeToParcel(out, flags)
        }
        out.writeInt(showIdentityCard)
        out.writeLong(mainRoleId)
        out.writeLong(mainRoleMid)
        // The Boolean is stored as 1 or 0, and the reader treats any nonzero value as true.
        out.writeInt(if (isNewChatMode) 1 else 0)
        out.writeInt(leftReportType)
        out.writeInt(reportDefaultStory)
        out.writeString(auditInfo)
        out.writeString(hotValue)
        out.writeString(oneWordLine)
        // A null list round-trips as null, because createStringArrayList returns null for what
        // writeStringList wrote for null.
        out.writeStringList(themeTags)
        out.writeString(sceneBackgroundUrlNew)
        out.writeInt(isMyScene)
        // This flag is excluded from Gson through @Expose, but it is still carried through the
        // parcel.
        out.writeInt(if (isInUniList) 1 else 0)
    }

    class SceneInfoCreator : Parcelable.Creator<SceneInfo> {
        override fun createFromParcel(parcel: Parcel): SceneInfo {
            // The arguments are positional: each read must line up with both the constructor
            // parameter and the matching write. For example, the member is read with its flag in
            // the eighth position, just as it was written.
            return SceneInfo(
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    if (parcel.readInt() == 0) null else Member.CREATOR.createFromParcel(parcel),
                    parcel.readInt(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.createStringArrayList(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt() != 0
            )
        }

        override fun newArray(i: Int): Array<SceneInfo?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SceneInfo> = SceneInfoCreator()
    }
}
