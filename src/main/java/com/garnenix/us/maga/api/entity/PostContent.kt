/*
 * A piece of post content holding an id, a pid, its text and a type string; the JSON keys likes
 * and liked land in feel and feeled. It is decoded by Gson and passed through a Parcel.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName


/**
 * id, pid, feel and feeled are private with no accessors here, so only Gson and the parcel round
 * trip reach them, while content and type stay writable.
 */
open class PostContent(
        @SerializedName("id")
        private val id: Long = 0,
        @SerializedName("pid")
        private val pid: Long = 0,
        @SerializedName("content")
        var content: String? = null,
        @SerializedName("type")
        var type: String? = null,
        @SerializedName("likes")
        private val feel: Long = 0,
        @SerializedName("liked")
        private val feeled: Int = 0
) : Parcelable {
        companion object CREATOR : Parcelable.Creator<PostContent> {
                override fun createFromParcel(parcel: Parcel): PostContent {
                        return PostContent(
                                id = parcel.readLong(),
                                pid = parcel.readLong(),
                                content = parcel.readString(),
                                type = parcel.readString(),
                                feel = parcel.readLong(),
                                feeled = parcel.readInt()
                        )
                }

                override fun newArray(size: Int): Array<PostContent?> {
                        return arrayOfNulls(size)
                }
        }

        override fun describeContents(): Int {
                return 0
        }

        /**
         * The order is long, long, string, string, long, int, mirrored in createFromParcel.
         * Changing one side alone misreads every field after the change.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeLong(this.id)
                dest.writeLong(this.pid)
                dest.writeString(this.content)
                dest.writeString(this.type)
                dest.writeLong(this.feel)
                dest.writeInt(this.feeled)
        }
}
