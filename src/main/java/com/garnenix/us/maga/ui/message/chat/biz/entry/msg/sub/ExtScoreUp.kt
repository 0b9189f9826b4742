/*
 * Holds the "favor_status" value from JSON and sends it through a Parcel as a single int.
 * isScoreUp() is true only for 1. Both the default 0 and any other value read as false.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ExtScoreUp(
  @SerializedName("favor_status")
  var scoreUpStatus: Int = STATE_DEFAULT
): Parcelable {
  companion object {
    const val STATE_DEFAULT = 0
    const val STATE_SCORE_UP = 1

    @JvmField
    val CREATOR: Creator<ExtScoreUp> = object : Creator<ExtScoreUp> {
      override fun createFromParcel(parcel: Parcel): ExtScoreUp {
        return ExtScoreUp(parcel)
      }

      override fun newArray(size: Int): Array<ExtScoreUp?> {
        return arrayOfNulls(size)
      }
    }
  }

  /**
   * Reads the one int that writeToParcel writes, so the field order of both must stay matched.
   */
  private constructor(parcel: Parcel) : this(
    scoreUpStatus = parcel.readInt()
  )

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.run {
      writeInt(scoreUpStatus)
    }
  }

  fun isScoreUp(): Boolean {
    return scoreUpStatus == STATE_SCORE_UP
  }
}
