package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TextContent(
    @SerializedName(value = "content")
    var content: String? = "",

    @SerializedName(value = "os")
    var osBackGround: List<String>? = null
) : Parcelable {

    /**
     * createStringArrayList restores null when a null list was written, so osBackGround keeps its
     * nullness across the parcel.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.createStringArrayList())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.content)
        dest.writeStringList(this.osBackGround)
    }

    /**
     * Always returns a new list, which is empty when osBackGround is null. Null and empty strings
     * are dropped, so ["a", "", "b"] gives ["a", "b"].
     */
    // Callers also read these as properties; the JVM names keep them apart from the functions.
    val osBackGroundList: List<String> @JvmName("osBackGroundListValue") get() = getOsBackGroundList()

    fun getOsBackGroundList(): List<String> {
        val list = mutableListOf<String>()
        osBackGround?.let {
            it.forEach { s ->
                if (s.isNullOrEmpty().not()) {
                    list.add(s)
                }
            }
        }
        return list
    }

    companion object CREATOR : Parcelable.Creator<TextContent> {
        override fun createFromParcel(parcel: Parcel): TextContent {
            return TextContent(parcel)
        }

        override fun newArray(size: Int): Array<TextContent?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
