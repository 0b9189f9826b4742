/*
 * Carries the header data for a folded scene and flattens it into an Android Parcel so it can be
 * passed between components. writeToParcel and CREATOR must keep exactly the same field order,
 * because a Parcel is read back by position only.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * 折叠场景的头部数据
 */
@Keep
data class FoldSceneTopData(
    var storyPermission: StoryPermission? = null,
    var mainRoleId: Long = 0,
    var firstExpandModule: AiRoleExtInfo? = null,
    /**
     * 折叠场景中header的title
     */
    var leftTitle: String = "",
): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        val storyPermission = this.storyPermission
        // Each nullable nested object is preceded by a 0 or 1 marker so the reader knows whether a
        // body follows. Dropping a marker would shift every later read.
        if (storyPermission == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            storyPermission.writeToParcel(out, flags)
        }
        out.writeLong(mainRoleId)
        val firstExpandModule = this.firstExpandModule
        if (firstExpandModule == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            firstExpandModule.writeToParcel(out, flags)
        }
        // createFromParcel reads this back with !!, so a non-null string is expected at this
        // position.
        out.writeString(leftTitle)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FoldSceneTopData> {
            override fun createFromParcel(parcel: Parcel): FoldSceneTopData {
                // Arguments are read positionally in constructor order: the permission flag and
                // its body, then mainRoleId, then the module flag and its body, then the title.
                return FoldSceneTopData(
                    if (parcel.readInt() == 0) null else StoryPermission.CREATOR.createFromParcel(parcel),
                    parcel.readLong(),
                    if (parcel.readInt() == 0) null else AiRoleExtInfo.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<FoldSceneTopData?> = arrayOfNulls(size)
        }
    }
}
