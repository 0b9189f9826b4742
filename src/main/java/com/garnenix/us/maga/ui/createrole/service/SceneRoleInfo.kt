/*
 * Holds a role's profile as twelve string fields, filled from JSON by Gson and passed between
 * Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel move the fields
 * in one fixed order, so both must change together.
 */
package com.garnenix.us.maga.ui.createrole.service

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The JSON keys "birthday" and "inspiration" map to birth and onWord. Renaming a property leaves
 * parsing intact, but changing a key stops it matching the JSON.
 */
@Keep
data class SceneRoleInfo(
    @SerializedName("name")
    var name: String = "",
    @SerializedName("height")
    var height: String = "",
    @SerializedName("birthday")
    var birth: String = "",
    @SerializedName("constellation")
    var constellation: String = "",
    @SerializedName("age")
    var age: String = "",
    @SerializedName("mbti")
    var mbti: String = "",
    @SerializedName("persona")
    var persona: String = "",
    @SerializedName("appearance")
    var appearance: String = "",
    @SerializedName("inspiration")
    var onWord: String = "",
    @SerializedName("personality")
    var personality: String = "",
    @SerializedName("chat_style")
    var chatStyle: String = "",
    @SerializedName("private_setting")
    var privateSetting: String = "",
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<SceneRoleInfo> {
        override fun createFromParcel(parcel: Parcel): SceneRoleInfo {
            // The constructor takes arguments by position, so the reads must follow
            // writeToParcel's order exactly. A swap would not fail, since every field is a String;
            // values would land in the wrong fields.
            return SceneRoleInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SceneRoleInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Adding a property needs a write here and a read at the same position in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(height)
        parcel.writeString(birth)
        parcel.writeString(constellation)
        parcel.writeString(age)
        parcel.writeString(mbti)
        parcel.writeString(persona)
        parcel.writeString(appearance)
        parcel.writeString(onWord)
        parcel.writeString(personality)
        parcel.writeString(chatStyle)
        parcel.writeString(privateSetting)
    }
}
