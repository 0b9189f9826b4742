/*
 * One titled text block of a role's public description, mapped from JSON by Gson and parceled in
 * field order: title, desc, moduleId, moduleType. moduleType decides editability: type 0 can be
 * changed and removed, and any other value cannot. The companion factories build the two starting
 * kinds. The intro item has type 1 and is therefore locked. The custom item keeps type 0 and an
 * empty body.
 */
package com.garnenix.us.maga.ui.createrole.service

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AiCreateRolePublicDescItem constructor(
    @SerializedName("title")
    var title: String = "", @SerializedName("content") var desc: String = "",
    @SerializedName("module_id") var moduleId: Int = 0,
    @SerializedName("module_type") var moduleType: Int = 0
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(desc)
        out.writeInt(moduleId)
        out.writeInt(moduleType)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The JVM name is changed because the var desc already generates a setDesc(String) setter, and
     * the two would clash.
     */
    @JvmName("descOf") fun setDesc(value: String) {
        desc = value
    }

    fun canModify() = moduleType == 0
    fun canDelete() = moduleType == 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AiCreateRolePublicDescItem> =
            object : Parcelable.Creator<AiCreateRolePublicDescItem> {
                // Reads mirror writeToParcel order. The !! holds for data written by
                // writeToParcel, since title and desc are non-null Strings.
                override fun createFromParcel(parcel: Parcel): AiCreateRolePublicDescItem {
                    return AiCreateRolePublicDescItem(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<AiCreateRolePublicDescItem?> {
                    return arrayOfNulls(size)
                }
            }

        /**
         * moduleType 1 makes canModify and canDelete return false for this block.
         */
        fun createIntroItem(): AiCreateRolePublicDescItem {
            return AiCreateRolePublicDescItem().apply {
                title = "角色简介"
                moduleType = 1
            }
        }

        /**
         * moduleId and moduleType stay at 0, so this block stays editable and removable.
         */
        fun createCustomItem(): AiCreateRolePublicDescItem {
            return AiCreateRolePublicDescItem().apply {
                title = "自定义内容"
            }
        }

        fun newCustomItem(): AiCreateRolePublicDescItem = createCustomItem()

        fun createEmpty(): AiCreateRolePublicDescItem = createCustomItem()

        fun newDefaultItem(): AiCreateRolePublicDescItem = createIntroItem()
    }

}
