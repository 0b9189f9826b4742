/*
 * Holds one chat image's size, format, server URL list and local file path, filled by Gson through
 * the serialized names and passed between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor must keep the same field order, with a 1/0 presence flag written before
 * the nested ImageDataList. The accessors take server sources from imageDataList, and the
 * thumbnail URL falls back to localPath when there is no server thumbnail.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.garnenix.us.maga.api.entity.ImageSource
import com.garnenix.us.maga.api.entity.maga.media.ImageDataList
import com.google.gson.annotations.SerializedName

@Keep
data class ImageContent(
    @SerializedName("id") var id: Long = 0,
    @SerializedName("h") var height: Int = 0,
    @SerializedName("w") var width: Int = 0,
    @SerializedName("fmt") var fmt: String? = null, //图片格式
    @SerializedName("urls") var imageDataList: ImageDataList? = null,  //网络
    @SerializedName("local_path") var localPath: String? = null //本地
) : Parcelable {

    /**
     * Makes a shallow copy: the new object gets the same ImageDataList reference, so changing that
     * list through either object is seen by both.
     */
    fun copyOne(): ImageContent {
        return ImageContent().also {
            it.id = this.id
            it.height = this.height
            it.width = this.width
            it.fmt = this.fmt
            it.imageDataList = this.imageDataList
            it.localPath = this.localPath
        }
    }

    /**
     * Reads id, height, width, fmt, a list flag, the list and localPath in exactly the order
     * writeToParcel writes them; a flag of 0 gives a null imageDataList and no list data is read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else ImageDataList.CREATOR.createFromParcel(parcel),
        parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeInt(height)
        parcel.writeInt(width)
        parcel.writeString(fmt)
        // Writes 1 and then the list's own data when imageDataList is present, or only 0 when it
        // is null, so the reader knows whether to call ImageDataList.CREATOR.
        parcel.apply {
            imageDataList?.let {
                writeInt(1)
                it.writeToParcel(parcel, flags)
            } ?: writeInt(0)
        }
        parcel.writeString(localPath)
    }

    companion object CREATOR : Parcelable.Creator<ImageContent> {
        override fun createFromParcel(parcel: Parcel): ImageContent {
            return ImageContent(parcel)
        }

        override fun newArray(size: Int): Array<ImageContent?> {
            return arrayOfNulls(size)
        }
    }

    // Callers also read these as properties; the JVM names keep them apart from the functions.
    val serverImageOri: ImageSource? @JvmName("serverImageOriValue") get() = getServerImageOri()

    val serverImageThumb: ImageSource? @JvmName("serverImageThumbValue") get() = getServerImageThumb()

    val imageThumbUrl: String? @JvmName("imageThumbUrlValue") get() = getImageThumbUrl()

    fun getServerImageOri(): ImageSource? {
        return this.imageDataList?.resolvedOrigin
    }

    fun getServerImageThumb(): ImageSource? {
        return this.imageDataList?.aspect360OrFallback
    }

    /**
     * Uses the server thumbnail's url when both the thumbnail and its url are non-null, and
     * localPath otherwise; an image with no imageDataList and only a localPath returns that path.
     */
    fun getImageThumbUrl() : String? {
        return this.getServerImageThumb()?.url() ?: this.localPath
    }

    /**
     * Case-insensitive, so "GIF" also matches; a null fmt gives false.
     */
    // Callers also read these checks as properties; the JVM names keep them apart.
    val isGif: Boolean @JvmName("gifValue") get() = isGif()
    val isValid: Boolean @JvmName("validValue") get() = isValid()

    fun isGif() = "gif".equals(fmt, true)

    /**
     * An image is valid when it has any source: a non-null imageDataList, even one without usable
     * entries, or a non-empty localPath.
     */
    fun isValid(): Boolean {
        if (this.imageDataList == null && this.localPath.isNullOrEmpty())
            return false

        return true
    }
}
