/*
 * Carries one inspiration entry that Gson fills from the JSON keys in its annotations, and lets it
 * cross Android parcels. writeToParcel writes choice, recommendId, recommendRequestId, content and
 * os in a fixed order, and the creator reads them back in that same order, so any added or moved
 * field must change on both sides.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class InspirationItem(
    @SerializedName("choice")
    var choice: String? = null,
    @SerializedName("recommend_id")
    var recommendId: Long = 0,
    @SerializedName("recommend_request_id")
    var recommendRequestId: String = "",
    @SerializedName("content")
    var content: String? = null,
    @SerializedName("os")
    var os: MutableList<String>? = null,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(choice)
        writeLong(recommendId)
        writeString(recommendRequestId)
        writeString(content)
        writeStringList(os)
    }

    class InspirationItemCreator : Parcelable.Creator<InspirationItem> {
        /**
         * recommendRequestId is declared non-null, so this third read expects the string written
         * from it.
         */
        override fun createFromParcel(source: Parcel): InspirationItem =
            InspirationItem(
                source.readString(),
                source.readLong(),
                source.readString()!!,
                source.readString()
            ).apply {
                // os is set after construction because only four values go to the constructor; the
                // list was written last, so it is read last.
                os = source.createStringArrayList()
            }

        override fun newArray(size: Int): Array<InspirationItem?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InspirationItem> = InspirationItemCreator()
    }
}
