/*
 * A message text plus an optional "os" string list, parceled as a string followed by a string
 * list. getOsBackGroundList() gives callers a new non-null list without null or empty entries.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SelfTextContent(
  @SerializedName("content")
  var content: String? = "",
  @SerializedName("os")
  var osBackGround: List<String>? = null
): Parcelable {
  companion object {
    @JvmField
    val CREATOR: Creator<SelfTextContent> = object : Creator<SelfTextContent> {
      override fun createFromParcel(parcel: Parcel): SelfTextContent {
        return SelfTextContent(parcel)
      }

      override fun newArray(size: Int): Array<SelfTextContent?> {
        return arrayOfNulls(size)
      }
    }
  }

  /**
   * createStringArrayList returns null when writeStringList wrote a null list, so a missing
   * osBackGround stays null after unparceling.
   */
  private constructor(parcel: Parcel) : this(
    content = parcel.readString(),
    osBackGround = parcel.createStringArrayList()
  )

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.run {
      writeString(content)
      writeStringList(osBackGround)
    }
  }

  /**
   * Returns an empty list when osBackGround is null. The result is a fresh copy, so changing it
   * does not touch the field.
   */
  fun getOsBackGroundList(): List<String> {
    return arrayListOf<String>().apply {
      osBackGround?.forEach {
        // Gson can put nulls into the list despite its type, so both null and empty entries are
        // skipped: ["a", "", "b"] becomes ["a", "b"].
        if (it.isNullOrEmpty()) return@forEach
        add(it)
      }
    }
  }
}
