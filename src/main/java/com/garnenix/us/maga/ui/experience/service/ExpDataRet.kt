/*
 * Holds one page of experience records together with a paging cursor and importance counters. It
 * parcels the page by writing each AiExperience inline through that type's own parcel layout. The
 * reader rebuilds the list from a presence flag and a count before it reads the scalar fields, so
 * both sides must keep that order.
 */
package com.garnenix.us.maga.ui.experience.service

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class ExpDataRet(
  @SerializedName("memory") val list: List<AiExperience>? = null,
  @SerializedName("cursor") val cursor: String = "",
  @SerializedName("more") val more: Int = 0,
  @SerializedName("importance_total") val importTotal: Int = 0,
  @SerializedName("importance_cnt") val importCnt: Int = 0,
  @Expose(serialize = false, deserialize = false) var isRefresh: Boolean = true
) : Parcelable {

  /**
   * Only more == 1 means another page exists, and 0 or any other value reads as false.
   */
  fun hasMore() = more == 1

  override fun describeContents() = 0

  override fun writeToParcel(out: Parcel, flag: Int) {
    // A null list writes only a 0 flag, while a list of two writes 1, then 2, then two nine-value
    // AiExperience blocks, so null stays distinct from empty.
    if (list == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(list.size)
      list.forEach {
        it.writeToParcel(out, flag)
      }
    }
    out.writeString(cursor)
    out.writeInt(more)
    out.writeInt(importTotal)
    out.writeInt(importCnt)
    out.writeInt(if (isRefresh) 1 else 0)
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<ExpDataRet> {

      override fun createFromParcel(parcel: Parcel): ExpDataRet {

        val list = if (parcel.readInt() == 0) {
          null
        } else {
          val listSize = parcel.readInt()
          ArrayList<AiExperience>(listSize).apply {
            (0 until listSize).forEach { _ ->
              add(AiExperience.CREATOR.createFromParcel(parcel))
            }
          }
        }

        return ExpDataRet(
          list = list,
          cursor = parcel.readString()!!,
          more = parcel.readInt(),
          importTotal = parcel.readInt(),
          importCnt = parcel.readInt(),
          isRefresh = parcel.readInt() != 0
        )
      }

      override fun newArray(size: Int): Array<out ExpDataRet?> {
        return arrayOfNulls(size)
      }
    }
  }
}
