/*
 * Carries a tip text and a numeric button flag that Gson reads from JSON, and moves between
 * Android components as a Parcelable. The parcel code writes and reads the fields in the same
 * order.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.rewrite

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class QueryRewriteInfo(
    @SerializedName("tip")
    val tip: String? = "",
    @SerializedName("show_button")
    val showButton: Int = 0,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Only the value 1 shows the button, so 0, 2 or negative flags all hide it.
     */
    fun shouldShowButton(): Boolean = showButton == 1

    /**
     * Fields go in the order tip then showButton; createFromParcel reads that same order, so
     * swapping either side corrupts both values.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(tip)
        out.writeInt(showButton)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up when it rebuilds a
         * Parcelable.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<QueryRewriteInfo> = object : Parcelable.Creator<QueryRewriteInfo> {
            override fun createFromParcel(parcel: Parcel): QueryRewriteInfo {
                return QueryRewriteInfo(
                    tip = parcel.readString(),
                    showButton = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<QueryRewriteInfo?> = arrayOfNulls(size)
        }
    }
}
