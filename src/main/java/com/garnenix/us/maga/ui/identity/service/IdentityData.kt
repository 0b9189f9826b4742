/*
 * Holds one identity, filled by Gson from the JSON keys named in SerializedName and passed between
 * screens as a Parcelable. Status fields are integer codes that the helper methods turn into
 * booleans: useStatus or isDefault of 1 means true, an id of 0 or less marks a draft, and a
 * positive preCreateId marks a purchase. writeToParcel and CREATOR must keep the same field order
 * and types, because Parcel reads are positional.
 */
package com.garnenix.us.maga.ui.identity.service

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class IdentityData(
    @SerializedName("id") var id: Long = 0,
    @SerializedName("name") var name: String = "",
    @SerializedName("avatar_url") var avatarUrl: String = "",
    @SerializedName("gender") var gender: Int = 0,
    @SerializedName("age") var age: String = "",
    @SerializedName("appearance") var appearance: String = "",
    @SerializedName("persona") var identy: String = "",
    @SerializedName("current_status") var useStatus: Int = 0,
    @SerializedName("default_status") var isDefault: Int = 0,
    @SerializedName("pre_create_id") var preCreateId: Long = 0L,
    @SerializedName("is_blank") var isBlank: Boolean = false,
): Parcelable {

    /**
     * 这个身份是否正在使用
     */
    fun isInUse(): Boolean {
        // Only exactly 1 counts as in use, so 0 or any other code returns false.
        return useStatus == 1
    }

    /**
     * 是否是默认身份
     */
    fun isDefaultIdentity(): Boolean = isDefault == 1

    /**
     * 是否是草稿
     */
    fun isDraft(): Boolean = id <= 0

    /**
     * 是否是性别是男性
     */
    fun isMale() = gender == 1

    /**
     * 是否是性别是女性
     */
    fun isFeMale() = gender == 2

    /**
     * preCreateId 大于 0 时视为已购买
     */
    fun isPurchased(): Boolean = preCreateId > 0


    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(name)
        out.writeString(avatarUrl)
        out.writeInt(gender)
        out.writeString(age)
        out.writeString(appearance)
        out.writeString(identy)
        out.writeInt(useStatus)
        out.writeInt(isDefault)
        out.writeLong(preCreateId)
        // The Boolean is stored as 1 or 0, and the reader treats any non-zero value as true.
        out.writeInt(if (isBlank) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IdentityData> = object : Parcelable.Creator<IdentityData> {

            override fun createFromParcel(parcel: Parcel): IdentityData {
                // Arguments are read in the same order writeToParcel wrote them. The !! on each
                // string assumes it was written non-null, which the non-null String properties
                // give.
                return IdentityData(
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readLong(),
                    parcel.readInt() != 0
                )
            }

            // Returns an array of nulls of the given size for the framework to fill.
            override fun newArray(size: Int): Array<IdentityData?> {
                return arrayOfNulls(size)
            }
        }
    }

}
