/*
 * Holds one stage description that Gson reads from JSON through its @SerializedName keys and that
 * Android passes between components as a Parcelable. CREATOR rebuilds it in the same field order
 * writeToParcel uses. isValid checks whether the record can be used.
 */
package com.garnenix.us.maga.ui.createrole.service

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import unnamed.CharacterStageExperiment

@Keep
data class AiCreateRoleStageDesc(
    @SerializedName("id")
    var id: Long = 0,
    @SerializedName("stage_type")
    var localType: String = "",
    @SerializedName("private_record")
    var privateRecord: String = "",
    @SerializedName("content")
    var content: String = ""
) : Parcelable {
    /**
     * Sets only the stage type. id stays 0 and the other strings stay empty, as in
     * AiCreateRoleStageDesc(STAGE_MINGTU).
     */
    constructor(_localType: String) : this(localType = _localType)

    companion object CREATOR : Parcelable.Creator<AiCreateRoleStageDesc> {
        override fun createFromParcel(parcel: Parcel): AiCreateRoleStageDesc {
            // Reads id, localType, privateRecord and content in the order writeToParcel wrote
            // them. The !! hold because only non-null Strings are written.
            return AiCreateRoleStageDesc(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AiCreateRoleStageDesc?> {
            return arrayOfNulls(size)
        }

        public const val STAGE_PENGRAN = "STAGE_PENGRAN"
        public const val STAGE_JIAOZHI = "STAGE_JIAOZHI"
        public const val STAGE_TONGZHOU = "STAGE_TONGZHOU"
        public const val STAGE_MINGTU = "STAGE_MINGTU"
        public const val STAGE_SHIYAN     = "STAGE_SHIYAN"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(localType)
        parcel.writeString(privateRecord)
        parcel.writeString(content)
    }

    fun isValid():Boolean {
        // Returns true whenever the experiment check does. Otherwise it is true only for non-empty
        // content, so a record from the single-argument constructor is invalid.
        return CharacterStageExperiment.isCharacterStageContentEnabled() || content.isNotEmpty()
    }
}
