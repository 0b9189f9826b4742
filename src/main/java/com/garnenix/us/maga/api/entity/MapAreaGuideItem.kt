package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A node of the map guide: the area or character (id), the view inside it to point at, and the
 * guide's text with the words to highlight in it.
 */
@Keep
class MapAreaGuideItem(
    @SerializedName("id")
    private val id: Long = 0,
    @SerializedName("anchor_id")
    private val anchorId: Long = 0,
    @SerializedName("content")
    val content: GuideText? = null
) : Parcelable {
    fun id() = id

    fun anchorId() = anchorId

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(anchorId)
        parcel.writeInt(if (content == null) 0 else 1)
        content?.let {
            parcel.writeString(it.text)
            parcel.writeStringList(it.highlightWords)
        }
    }

    override fun describeContents() = 0

    /** The guide's text ("{{USER_NAME}}" stands for the user's name) and the words shown highlighted. */
    @Keep
    class GuideText(
        @SerializedName("text")
        var text: String? = null,
        @SerializedName("highlight_words")
        var highlightWords: ArrayList<String>? = null
    )

    companion object CREATOR : Parcelable.Creator<MapAreaGuideItem> {
        override fun createFromParcel(parcel: Parcel) = MapAreaGuideItem(
            parcel.readLong(),
            parcel.readLong(),
            if (parcel.readInt() == 0) null else GuideText(parcel.readString(), parcel.createStringArrayList())
        )

        override fun newArray(size: Int): Array<MapAreaGuideItem?> = arrayOfNulls(size)
    }
}
