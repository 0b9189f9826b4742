/*
 * Pairs the "say_content" text with the "ext_data" status. In a Parcel, each nested object is
 * preceded by a 0/1 marker for whether it is present, and the private constructor reads them back
 * in the same order.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SelfTexMsgExt(
  @SerializedName("say_content")
  var textContent: SelfTextContent? = null,
  @SerializedName("ext_data")
  var extContent: ExtLikeContent? = ExtLikeContent()
): Parcelable {
  companion object {
    @JvmField
    val CREATOR: Creator<SelfTexMsgExt> = object : Creator<SelfTexMsgExt> {
      override fun createFromParcel(parcel: Parcel): SelfTexMsgExt {
        return SelfTexMsgExt(parcel)
      }

      override fun newArray(size: Int): Array<SelfTexMsgExt?> {
        return arrayOfNulls(size)
      }
    }
  }

  /**
   * Example: null textContent with extContent present gives the ints 0 and 1 in the parcel,
   * followed by ExtScoreUp's status int. Reading consumes them in exactly that sequence.
   */
  private constructor(parcel: Parcel) : this(
    textContent = if (parcel.readInt() == 0) null else SelfTextContent.CREATOR!!.createFromParcel(
      parcel
    ),
    extContent = if (parcel.readInt() == 0) null else ExtLikeContent.CREATOR!!.createFromParcel(
      parcel
    )
  )

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.run {
      if (textContent == null) writeInt(0) else writeInt(1).also {
        textContent!!.writeToParcel(
          this, flags
        )
      }
      if (extContent == null) writeInt(0) else writeInt(1).also {
        extContent!!.writeToParcel(
          this, flags
        )
      }
    }
  }

  /**
   * Both functions return the same nullable result, which is null when extContent is null, for
   * example when the JSON holds an explicit null.
   */
  fun isCollect() = extContent?.isScoreUp()

  fun isScoreUp() = extContent?.isScoreUp()
}
