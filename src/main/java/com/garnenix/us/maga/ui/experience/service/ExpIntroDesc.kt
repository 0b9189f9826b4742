/*
 * Carries a level and slot string pair from JSON and parcels them as two strings in that order.
 */
package com.garnenix.us.maga.ui.experience.service

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ExpIntroDesc(
  @SerializedName("level") var level: String? = "",
  @SerializedName("slot") val slot: String? = ""
) : Parcelable {

  override fun describeContents() = 0

  override fun writeToParcel(out: Parcel, flag: Int) {
    out.writeString(level)
    out.writeString(slot)
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<ExpIntroDesc> {

      override fun createFromParcel(parcel: Parcel): ExpIntroDesc {
        // Nulls are accepted here, unlike in AiExperience, so a null written for either field
        // reads back as null.
        return ExpIntroDesc(level = parcel.readString(), slot = parcel.readString())
      }

      override fun newArray(size: Int): Array<out ExpIntroDesc?> {
        return arrayOfNulls(size)
      }
    }
  }
}
