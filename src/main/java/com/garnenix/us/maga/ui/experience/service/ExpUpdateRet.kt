/*
 * Carries one updated experience record together with the current importance total and count, and
 * parcels the record behind a 0 or 1 presence flag followed by the two counters.
 */
package com.garnenix.us.maga.ui.experience.service

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ExpUpdateRet(
  @SerializedName("memory") var exp: AiExperience? = null,
  @SerializedName("importance_total") val importTotal: Int = 0,
  @SerializedName("importance_cnt") val importCnt: Int = 0
) : Parcelable {

  override fun describeContents() = 0

  override fun writeToParcel(out: Parcel, flag: Int) {

    if (exp == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      // The safe call is needed because exp is a mutable property, which Kotlin cannot smart-cast
      // after the null check.
      exp?.writeToParcel(out, flag)
    }

    out.writeInt(importTotal)
    out.writeInt(importCnt)
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<ExpUpdateRet> {

      override fun createFromParcel(parcel: Parcel): ExpUpdateRet {

        return ExpUpdateRet(
          exp = if (parcel.readInt() == 0) null else {
            // This runs only after a 1 flag, and the record's values come before the two counters.
            AiExperience.CREATOR.createFromParcel(parcel)
          },
          importTotal = parcel.readInt(),
          importCnt = parcel.readInt()
        )
      }

      override fun newArray(size: Int): Array<out ExpUpdateRet?> {
        return arrayOfNulls(size)
      }
    }
  }
}
