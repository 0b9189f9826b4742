/*
 * Describes one story chapter of a role, parsed by Gson and carried as a Parcelable. The isLock,
 * isDoIng and isNewUnlockShowDialog checks read its int status and new flags, and the grade letter
 * maps to an icon resource. Each check has a property twin with a @JvmName, so Java callers see
 * distinct getter names that do not clash with the function. The parcel order is two longs, three
 * strings, an int, two strings and an int, on both the write and the read side.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.garnenix.us.maga.R
import com.google.gson.annotations.SerializedName

@Keep
data class AiRoleStoryChapter(
    @SerializedName("ai_role_id")
    var roleId: Long = 0L,
    @SerializedName("id")
    var storyId: Long = 0L,
    @SerializedName("name")
    var name: String = "",
    @SerializedName("chapter")
    var chapter: String? = "",
    @SerializedName("cover_url")
    var coverUrl: String? = "",
    @SerializedName("status")
    var status: Int = 0, // 段落状态：0表示锁 1表示正在进行中
    @SerializedName("grade")
    var grade: String? = null,
    @SerializedName("lock_tip")
    var lockToast: String? = null,
    @SerializedName("new")
    var isNewUnlock: Int = 0, // 是否新解锁的，0否 1是
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeLong(roleId)
            writeLong(storyId)
            writeString(name)
            writeString(chapter)
            writeString(coverUrl)
            writeInt(status)
            writeString(grade)
            writeString(lockToast)
            writeInt(isNewUnlock)
        }
    }

    val isLock @JvmName("lockValue") get() = isLock()
    fun isLock(): Boolean {
        return status == 0
    }

    val isDoIng @JvmName("doIngValue") get() = isDoIng()
    fun isDoIng(): Boolean {
        return status == 1
    }

    val isNewUnlockShowDialog @JvmName("newUnlockShowDialogValue") get() = isNewUnlockShowDialog()
    /**
     * newUnlock reads and writes the same isNewUnlock field, so setting it to 0 makes
     * isNewUnlockShowDialog return false.
     */
    var newUnlock: Int
        get() = isNewUnlock
        @JvmName("markNewUnlock") set(value) { isNewUnlock = value }
    fun isNewUnlockShowDialog(): Boolean {
        return isNewUnlock == 1
    }

    val gradeIcon @JvmName("gradeIconValue") get() = getGradeIcon()
    /**
     * Matching is case-sensitive. "S", "A" and "B" return icons, while null, a lowercase letter or
     * any other grade returns 0 rather than a drawable.
     */
    fun getGradeIcon(): Int {
        return when (grade) {
            "S" -> R.mipmap.ic_ai_screenshot_tag_s
            "A" -> R.mipmap.ic_ai_screenshot_tag_a
            "B" -> R.mipmap.ic_ai_screenshot_tag_b
            else -> 0
        }
    }

    class StoryChapterCreator : Parcelable.Creator<AiRoleStoryChapter> {
        override fun createFromParcel(source: Parcel): AiRoleStoryChapter {
            // Only name is forced non-null on read. chapter, coverUrl, grade and lockToast may
            // come back null, because their fields are nullable.
            return AiRoleStoryChapter(
                source.readLong(),
                source.readLong(),
                source.readString()!!,
                source.readString(),
                source.readString(),
                source.readInt(),
                source.readString(),
                source.readString(),
                source.readInt(),
            )
        }

        override fun newArray(size: Int): Array<AiRoleStoryChapter?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AiRoleStoryChapter> = StoryChapterCreator()
    }
}
