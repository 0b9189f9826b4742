/*
 * Holds a titled list of ExpIntroDesc entries from JSON and parcels it as the title string, a
 * presence flag, a count, and then each entry's two strings. The reader consumes these in the same
 * order, so the title has to come before the flag on both sides.
 */
package com.garnenix.us.maga.ui.experience.service

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ExpIntroRet(
  @SerializedName("title") var title: String? = null,
  @SerializedName("list") val descList: List<ExpIntroDesc>? = null
) : Parcelable {

  /**
   * Null and empty lists both give false, and comparing with true turns the nullable result into a
   * plain Boolean.
   */
  fun isValid() = descList?.isNotEmpty() == true

  override fun describeContents() = 0

  override fun writeToParcel(out: Parcel, flag: Int) {

    out.writeString(title)

    if (descList == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(descList.size)
      descList.forEach {
        it.writeToParcel(out, flag)
      }
    }
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<ExpIntroRet> {

      override fun createFromParcel(parcel: Parcel): ExpIntroRet {

        val title = parcel.readString()
        val list = if (parcel.readInt() == 0) {
          null
        } else {
          val listSize = parcel.readInt()
          ArrayList<ExpIntroDesc>(listSize).apply {
            (0 until listSize).forEach { _ ->
              add(ExpIntroDesc.CREATOR.createFromParcel(parcel))
            }
          }
        }

        return ExpIntroRet(
          title = title,
          descList = list
        )
      }

      override fun newArray(size: Int): Array<out ExpIntroRet?> {
        return arrayOfNulls(size)
      }
    }
  }
}
