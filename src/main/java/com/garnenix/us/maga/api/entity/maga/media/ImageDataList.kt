/*
 * Holds one picture's image entries at several widths, each in a plain and a webp form, plus
 * gif_mp4 and share entries, mapped by Gson from the JSON keys in the annotations. Derived getters
 * pick a usable image when some entries are missing, and reading resolvedOrigin writes the chosen
 * fallback back into origin, so later reads of origin, originRaw, equals, hashCode and parceling
 * all see it. Parceling writes the twenty fields in declaration order, each as an int flag
 * followed by the ImageSource's own data when the field is present, and createFromParcel reads
 * them back in the same order. Adding, removing or reordering a field means changing both sides
 * together.
 */
package com.garnenix.us.maga.api.entity.maga.media

import android.os.Parcel
import android.os.Parcelable
import com.garnenix.us.maga.api.entity.ImageSource
import com.google.gson.annotations.SerializedName

/**
 * Every field is a nullable var that defaults to null, so JSON that lacks any key still builds an
 * object, and Kotlin also generates a no-argument constructor.
 */
data class ImageDataList(
    @SerializedName("origin") var origin: ImageSource? = null,
    @SerializedName("origin_webp") var originWebp: ImageSource? = null,
    @SerializedName("240") var aspect240: ImageSource? = null,
    @SerializedName("240_webp") var aspect240Webp: ImageSource? = null,
    @SerializedName("360") var aspect360: ImageSource? = null,
    @SerializedName("360_webp") var aspect360Webp: ImageSource? = null,
    @SerializedName("480") var aspect480: ImageSource? = null,
    @SerializedName("480_webp") var aspect480Webp: ImageSource? = null,
    @SerializedName("540") var aspect540: ImageSource? = null,
    @SerializedName("540_webp") var aspect540Webp: ImageSource? = null,
    @SerializedName("640") var aspect640: ImageSource? = null,
    @SerializedName("640_webp") var aspect640Webp: ImageSource? = null,
    @SerializedName("720") var aspect720: ImageSource? = null,
    @SerializedName("720_webp") var aspect720Webp: ImageSource? = null,
    @SerializedName("960") var aspect960: ImageSource? = null,
    @SerializedName("960_webp") var aspect960Webp: ImageSource? = null,
    @SerializedName("1080") var aspect1080: ImageSource? = null,
    @SerializedName("1080_webp") var aspect1080Webp: ImageSource? = null,
    @SerializedName("gif_mp4") var gifMp4: ImageSource? = null,
    @SerializedName("share") var share: ImageSource? = null
): Parcelable {
    /**
     * Returns origin as it stands and never triggers the fallback, so it stays null until origin
     * is set directly or resolveOrigin has run.
     */
    val originRaw: ImageSource?
        get() = origin
    val aspect360OrFallback: ImageSource?
        get() {
            // Changes no field, and it skips originWebp and every other width. With only
            // originWebp set it yields null, unless resolveOrigin already copied originWebp into
            // origin.
            return aspect360 ?: aspect360Webp ?: aspect540 ?: origin
        }
    /**
     * Each access runs resolveOrigin and may assign origin, so merely reading it, for example in a
     * log, changes equals, hashCode and what gets parceled.
     */
    val resolvedOrigin: ImageSource?
        get() = resolveOrigin()

    // Fills a missing origin from the webp and 540 variants and keeps the result.
    fun resolveOrigin(): ImageSource? {
        // The order sets the priority. With origin and originWebp null, aspect540 = A and
        // aspect540Webp = B, origin becomes A and B is never used. Once origin is non-null, the
        // later checks do nothing, so repeated calls return the same value.
        if (origin == null) origin = originWebp
        if (origin == null) origin = aspect540
        if (origin == null) origin = aspect540Webp
        // Null only when all four fields are null, and in that case nothing is assigned.
        return origin
    }

    /**
     * Naming the companion CREATOR makes Kotlin emit a static CREATOR field, which is where the
     * Android Parcelable framework looks for the factory.
     */
    companion object CREATOR: Parcelable.Creator<ImageDataList> {
        override fun createFromParcel(parcel: Parcel): ImageDataList {
            // Named arguments are evaluated in the order written, so the reads follow origin
            // through share exactly as writeToParcel writes them. Any nonzero flag means an
            // ImageSource follows and is read from the current parcel position, which relies on
            // ImageSource reading exactly what it wrote.
            return ImageDataList(
                origin = if (parcel.readInt() == 0) null else ImageSource.CREATOR.createFromParcel(parcel),
                originWebp = if (parcel.readInt() == 0) null else ImageSource.CREATOR.createFromParcel(parcel),
                aspect240 = if (parcel.readInt() == 0) null else ImageSource.CREATOR.createFromParcel(parcel),
                aspect240Webp = if (parcel.readInt() == 0) null else ImageSource.CREATOR.createFromParcel(parcel),
                aspect360 = if (parcel.readInt() == 0) null else ImageSource.CREATOR.createFromParcel(parcel),
                aspect360Webp = if (parcel.readInt() == 0) null else ImageSource.CREATOR.createFromParcel(parcel),
                aspect480 = if (parcel.readInt() == 0) null else ImageSource.CREATOR.createFromParcel(parcel),
                aspect480Webp = if (parcel.readInt() == 0) null else ImageSource.CREATOR.createFromParcel(parcel),
                aspect540 = if (parcel.readInt() == 0) null else ImageSource.CREATOR.createFromParcel(parcel),
                aspect540Webp = if (parcel.readInt() == 0) null else ImageSource.CREATOR.createFromParcel(parcel),
                aspect640 = if (parcel.readInt() == 0) null else ImageSource.CREATOR.createFromParcel(parcel),
                aspect640Webp = if (parcel.readInt() == 0) null else ImageSource.CREATOR.createFromParcel(parcel),
                aspect720 = if (parcel.readInt() == 0) null else ImageSource.CREATOR.createFromParcel(parcel),
                aspect720Webp = if (parcel.readInt() == 0) null else ImageSource.CREATOR.createFromParcel(parcel),
                aspect960 = if (parcel.readInt() == 0) null else ImageSource.CREATOR.createFromParcel(parcel),
                aspect960Webp = if (parcel.readInt() == 0) null else ImageSource.CREATOR.createFromParcel(parcel),
                aspect1080 = if (parcel.readInt() == 0) null else ImageSource.CREATOR.createFromParcel(parcel),
                aspect1080Webp = if (parcel.readInt() == 0) null else ImageSource.CREATOR.createFromParcel(parcel),
                gifMp4 = if (parcel.readInt() == 0) null else ImageSource.CREATOR.createFromParcel(parcel),
                share = if (parcel.readInt() == 0) null else ImageSource.CREATOR.createFromParcel(parcel))
        }

        /**
         * Returns an array of the requested length filled with nulls, for the framework to
         * populate.
         */
        override fun newArray(size: Int): Array<ImageDataList?> {
            return arrayOfNulls(size)
        }

    }

    /**
     * Zero means no special objects such as file descriptors are included.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A null field becomes a single 0. A present field becomes a 1 followed by its ImageSource
     * data, with flags passed through. With only origin and share set, the output is 1 plus the
     * origin data, eighteen 0 ints, then 1 plus the share data.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // origin is written as it stands, so a fallback copied in by an earlier read of
        // resolvedOrigin goes out here, and the receiver sees it as a real origin alongside its
        // source field.
        if (origin == null) out.writeInt(0) else {
            out.writeInt(1)
            origin!!.writeToParcel(out, flags)
        }
        if (originWebp == null) out.writeInt(0) else {
            out.writeInt(1)
            originWebp!!.writeToParcel(out, flags)
        }
        if (aspect240 == null) out.writeInt(0) else {
            out.writeInt(1)
            aspect240!!.writeToParcel(out, flags)
        }
        if (aspect240Webp == null) out.writeInt(0) else {
            out.writeInt(1)
            aspect240Webp!!.writeToParcel(out, flags)
        }
        if (aspect360 == null) out.writeInt(0) else {
            out.writeInt(1)
            aspect360!!.writeToParcel(out, flags)
        }
        if (aspect360Webp == null) out.writeInt(0) else {
            out.writeInt(1)
            aspect360Webp!!.writeToParcel(out, flags)
        }
        if (aspect480 == null) out.writeInt(0) else {
            out.writeInt(1)
            aspect480!!.writeToParcel(out, flags)
        }
        if (aspect480Webp == null) out.writeInt(0) else {
            out.writeInt(1)
            aspect480Webp!!.writeToParcel(out, flags)
        }
        if (aspect540 == null) out.writeInt(0) else {
            out.writeInt(1)
            aspect540!!.writeToParcel(out, flags)
        }
        if (aspect540Webp == null) out.writeInt(0) else {
            out.writeInt(1)
            aspect540Webp!!.writeToParcel(out, flags)
        }
        if (aspect640 == null) out.writeInt(0) else {
            out.writeInt(1)
            aspect640!!.writeToParcel(out, flags)
        }
        if (aspect640Webp == null) out.writeInt(0) else {
            out.writeInt(1)
            aspect640Webp!!.writeToParcel(out, flags)
        }
        if (aspect720 == null) out.writeInt(0) else {
            out.writeInt(1)
            aspect720!!.writeToParcel(out, flags)
        }
        if (aspect720Webp == null) out.writeInt(0) else {
            out.writeInt(1)
            aspect720Webp!!.writeToParcel(out, flags)
        }
        if (aspect960 == null) out.writeInt(0) else {
            out.writeInt(1)
            aspect960!!.writeToParcel(out, flags)
        }
        if (aspect960Webp == null) out.writeInt(0) else {
            out.writeInt(1)
            aspect960Webp!!.writeToParcel(out, flags)
        }
        if (aspect1080 == null) out.writeInt(0) else {
            out.writeInt(1)
            aspect1080!!.writeToParcel(out, flags)
        }
        if (aspect1080Webp == null) out.writeInt(0) else {
            out.writeInt(1)
            aspect1080Webp!!.writeToParcel(out, flags)
        }
        if (gifMp4 == null) out.writeInt(0) else {
            out.writeInt(1)
            gifMp4!!.writeToParcel(out, flags)
        }
        // share is last on both sides, so a new field added after it must be appended here and in
        // createFromParcel.
        if (share == null) out.writeInt(0) else {
            out.writeInt(1)
            share!!.writeToParcel(out, flags)
        }
    }
}
