/*
 * Carries an incoming share (type, action, URIs, files, text, source) as a hand-written
 * Parcelable, and to Gson through the SerializedName keys. Equality and hashing cover all six
 * fields, so two copies built from the same share compare equal. The companion holds mutable
 * static state, including flags about a share being prepared.
 */
package com.garnenix.us.maga.ui.share.publish

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.File
import java.io.Serializable

class ShareIntentData(
    @SerializedName("type")
    val intentType: String? = null,
    @SerializedName("action_Mode")
    val actionMode: String? = null,
    @SerializedName("uris")
    val uris: List<Uri>? = null,
    @SerializedName("files")
    val files: List<File>? = null,
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("from")
    val from: String? = null
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShareIntentData) return false

        if (intentType != other.intentType) return false
        if (actionMode != other.actionMode) return false
        if (uris != other.uris) return false
        if (files != other.files) return false
        if (text != other.text) return false
        if (from != other.from) return false
        return true
    }

    override fun hashCode(): Int {
        // Each field folds in as 31 * result plus its hash, with null counting as 0, so an
        // instance with every field null hashes to 0.
        var result = intentType?.hashCode() ?: 0
        result = 31 * result + (actionMode?.hashCode() ?: 0)
        result = 31 * result + (uris?.hashCode() ?: 0)
        result = 31 * result + (files?.hashCode() ?: 0)
        result = 31 * result + (text?.hashCode() ?: 0)
        result = 31 * result + (from?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ShareIntentData(intentType=$intentType, actionMode=$actionMode, uris=$uris, files=$files, text=$text, from=$from)"
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    override fun describeContents(): Int = 0

    /**
     * Field order here must match createFromParcel exactly: two strings, the URI list, the file
     * list, then two strings. Each list is written as 1, its size and its elements, or as a lone 0
     * when null, so an empty list becomes 1 followed by 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(intentType)
        out.writeString(actionMode)
        uris?.let {
            out.writeInt(1)
            out.writeInt(it.size)
            it.forEach { uri ->
                out.writeParcelable(uri, flags)
            }
        } ?: kotlin.run {
            out.writeInt(0)
        }

        files?.let {
            out.writeInt(1)
            out.writeInt(it.size)
            // Files go through Java serialization and come back as Serializable, which the reader
            // casts back to a File list.
            it.forEach { file ->
                out.writeSerializable(file)
            }
        } ?: kotlin.run {
            out.writeInt(0)
        }

        out.writeString(text)
        out.writeString(from)
    }

    // The publish screen reads the type as mimeType and the text as the subject.
    val mimeType: String? get() = intentType

    fun getSubject(): String? = text

    companion object {
        /**
         * Companion state lives for the whole process rather than per instance, so every
         * ShareIntentData sees the same values.
         */
        private var isHandled = false
        private var isActive = false
        internal var launchCount = 0
        internal var current: ShareIntentData? = null

        /** A share being prepared (media still copying), and whether it came from Google Photos, which arrives late. */
        var isLoading = false
        var isShareFromGooglePhoto = false

        @JvmField
        val CREATOR: Parcelable.Creator<ShareIntentData> = object : Parcelable.Creator<ShareIntentData> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): ShareIntentData {
                val intentType = parcel.readString()
                val actionMode = parcel.readString()
                // a leading 0 marks a null list, otherwise the size and the elements follow
                val uris: ArrayList<Uri?>? = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val list = ArrayList<Uri?>(size)
                    for (index in 0 until size) {
                        list.add(parcel.readParcelable(ShareIntentData::class.java.classLoader))
                    }
                    list
                }
                val files: ArrayList<Serializable?>? = if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    val list = ArrayList<Serializable?>(size)
                    for (index in 0 until size) {
                        list.add(parcel.readSerializable())
                    }
                    list
                } else {
                    null
                }
                val text = parcel.readString()
                val from = parcel.readString()
                return ShareIntentData(
                    intentType,
                    actionMode,
                    uris as List<Uri>?,
                    files as List<File>?,
                    text,
                    from
                )
            }

            override fun newArray(size: Int): Array<ShareIntentData?> = arrayOfNulls(size)
        }
    }
}
