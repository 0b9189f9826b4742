/*
 * Holds one experience record parsed from JSON through the Gson @SerializedName keys, plus two
 * local position flags, and flattens it into an Android Parcel so it can pass between components.
 * A Parcel carries no field names, so writeToParcel and CREATOR.createFromParcel must handle the
 * nine fields in the same order and with the same types. The other parcelable types here embed
 * this same layout inside their own.
 */
package com.garnenix.us.maga.ui.experience.service

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class AiExperience(
  @SerializedName("id") var id: Long = 0,
  @SerializedName("session_id") var sessionId: Long = 0,
  @SerializedName("content") var content: String = "",
  @SerializedName("title") var title: String = "",
  @SerializedName("timestamp") var time: String = "",
  @SerializedName("summary_status") var summary: Int = 0,
  @SerializedName("importance_status") var importance: Int = 0,
  @Expose(serialize = false, deserialize = false) var isTop: Boolean = false,
  @Expose(serialize = false, deserialize = false) var isBottom: Boolean = false
) : Parcelable {

  /**
   * True only when importance equals 1, so any other value, such as 2, counts as not important.
   */
  fun isImport() = importance == STATUS_IMPORTANCE

  fun isSummaryExp() = summary == 1

  override fun describeContents() = 0

  override fun writeToParcel(out: Parcel, flag: Int) {
    out.writeLong(id)
    out.writeLong(sessionId)
    out.writeString(content)
    out.writeString(title)
    out.writeString(time)
    out.writeInt(summary)
    out.writeInt(importance)
    // Booleans travel as ints, 1 for true and 0 for false, and the reader treats any nonzero value
    // as true.
    out.writeInt(if (isTop) 1 else 0)
    out.writeInt(if (isBottom) 1 else 0)
  }

  companion object {
    const val TYPE_NORMAL = 0
    const val TYPE_IMPORTANCE = 1
    const val STATUS_UN_IMPORTANCE = 0
    const val STATUS_IMPORTANCE = 1

    @JvmField
    val CREATOR = object : Parcelable.Creator<AiExperience> {

      override fun createFromParcel(parcel: Parcel): AiExperience {
        return AiExperience(
          id = parcel.readLong(),
          sessionId = parcel.readLong(),
          content = parcel.readString()!!,
          title = parcel.readString()!!,
          time = parcel.readString()!!,
          summary = parcel.readInt(),
          importance = parcel.readInt(),
          isTop = parcel.readInt() != 0,
          isBottom = parcel.readInt() != 0
        )
      }

      override fun newArray(size: Int): Array<out AiExperience?> {
        return arrayOfNulls(size)
      }
    }
  }
}
