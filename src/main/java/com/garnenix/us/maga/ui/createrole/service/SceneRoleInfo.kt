package com.garnenix.us.maga.ui.createrole.service

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import unnamed.f95

@Keep
data class SceneRoleInfo(
    @f95("name")
    var name: String = "",
    @f95("height")
    var height: String = "",
    @f95("birthday")
    var birth: String = "",
    @f95("constellation")
    var constellation: String = "",
    @f95("age")
    var age: String = "",
    @f95("mbti")
    var mbti: String = "",
    @f95("persona")
    var persona: String = "",
    @f95("appearance")
    var appearance: String = "",
    @f95("inspiration")
    var onWord: String = "",
    @f95("personality")
    var personality: String = "",
    @f95("chat_style")
    var chatStyle: String = "",
    @f95("private_setting")
    var privateSetting: String = "",
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<SceneRoleInfo> {
        override fun createFromParcel(parcel: Parcel): SceneRoleInfo {
            // Arguments are positional and must follow writeToParcel's order exactly. All twelve
            // are strings, so a swapped pair would not fail but would silently move values into
            // the wrong fields.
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
     * Every field written here is non-null, so the !! reads in createFromParcel succeed. A new
     * field must be added here and in createFromParcel at the same position.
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
