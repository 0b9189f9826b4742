package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable

import unnamed.f95

/**
 * id, pid, feel and feeled are private, so outside this class they are only carried along, for
 * example through the parcel.
 */
open class PostContent(
        @f95("id")
        private val id: Long = 0,
        @f95("pid")
        private val pid: Long = 0,
        @f95("content")
        var content: String? = null,
        @f95("type")
        var type: String? = null,
        @f95("likes")
        private val feel: Long = 0,
        @f95("liked")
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
         * Two longs, two strings, a long, then an int. createFromParcel reads in exactly this
         * sequence, and any mismatch shifts every later value.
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
