/*
 * Holds a string code plus an optional AiRoleMember and an optional StoryPermission, and flattens
 * them into an Android Parcel so the object can travel between components. writeToParcel writes
 * the string first, then each nullable object as a presence flag followed by that object's own
 * fields. SceneExpandTitleCreator reads the values back in exactly that order, so the two methods
 * must change together. CREATOR is exposed as a static field through @JvmField so the Parcelable
 * framework can find it.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class SceneExpandTitle(
        var pengCode: String = "",
        var member: AiRoleMember? = null,
        var storyPermission: StoryPermission? = null,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(pengCode)
        // A 0 flag means the object is absent and none of its fields follow; a 1 flag means its
        // fields come next.
        if (member == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            member!!.writeToParcel(out, flags)
        }
        if (storyPermission == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            storyPermission!!.writeToParcel(out, flags)
        }
    }

    class SceneExpandTitleCreator : Parcelable.Creator<SceneExpandTitle> {
        override fun createFromParcel(parcel: Parcel): SceneExpandTitle {
            // pengCode is a non-null String, so a non-null value is always written, and the
            // non-null assertion on read holds for parcels written by this class.
            return SceneExpandTitle(
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else AiRoleMember.CREATOR.createFromParcel(
                            parcel
                    ),
                    if (parcel.readInt() == 0) null else StoryPermission.CREATOR.createFromParcel(
                            parcel
                    )
            )
        }

        override fun newArray(i: Int): Array<SceneExpandTitle?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SceneExpandTitle> = SceneExpandTitleCreator()
    }
}
