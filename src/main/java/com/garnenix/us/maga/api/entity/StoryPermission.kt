/*
 * Describes whether the user may create a story, with two counts, a toast message and a permission
 * code read by Gson, and moves those four values through an Android Parcel. writeToParcel and
 * CREATOR must keep the same field order: total, cnt, toast, permission.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class StoryPermission(
    @SerializedName("total")
    var total: Int = 0,
    @SerializedName("cnt")
    var cnt: Int = 0,
    @SerializedName("toast")
    var toast: String = "",
    @SerializedName("permission")
    var permission: Int = 0,
) : Parcelable {

    /**
     * Only the code 1 grants creation; 0, the default, or any other value denies it.
     */
    fun hasCreatePermission(): Boolean = permission == 1

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeInt(total)
            writeInt(cnt)
            writeString(toast)
            writeInt(permission)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoryPermission> =
            object : Parcelable.Creator<StoryPermission> {
                override fun createFromParcel(parcel: Parcel) =
                    StoryPermission(
                        total = parcel.readInt(),
                        cnt = parcel.readInt(),
                        toast = parcel.readString()!!,
                        permission = parcel.readInt()
                    )

                override fun newArray(size: Int) = arrayOfNulls<StoryPermission>(size)
            }
    }
}
