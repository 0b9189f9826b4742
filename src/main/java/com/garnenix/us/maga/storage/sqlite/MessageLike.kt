/*
 * Holds a message record and makes it Parcelable by hand. writeToParcel and the Parcel constructor
 * must keep the same order: the scalars, then the post as a nested Parcelable, then the review and
 * the member list, each behind an int flag where 0 means null and 1 means present. The list is
 * also preceded by its size. Any change on one side must be mirrored on the other, or every later
 * field is misread.
 */
package com.garnenix.us.maga.storage.sqlite

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.Review

@SuppressLint("ParcelCreator")
data class MessageLike(
    val id: String,
    val targetId: Long,
    val owner: Long,
    val type: Int,
    val subType: Int,
    val createTime: Long,
    var haveRead: Int,
    val post: Post?,
    val review: Review?,
    var members: List<Member>? = null
) : Parcelable {
    /**
     * members is passed as null here and filled in the init block, because its data comes after
     * the review in the parcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readParcelable(MessageLike::class.java.classLoader),
        if (parcel.readInt() == 0) null else Review.CREATOR.createFromParcel(parcel),
        null
    ) {
        // Example: two members are written as 1, 2, member, member. Here flag 1 and size 2 lead to
        // two createFromParcel calls.
        if (parcel.readInt() != 0) {
            val size = parcel.readInt()
            val list = ArrayList<Member>(size)
            for (i in 0 until size) {
                val member = Member.CREATOR.createFromParcel(parcel)
                list.add(member)
            }
            members = list
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            writeLong(targetId)
            writeLong(owner)
            writeInt(type)
            writeInt(subType)
            writeLong(createTime)
            writeInt(haveRead)
            writeParcelable(post, flags)
            if (review == null) {
                writeInt(0)
            } else {
                writeInt(1)
                review.writeToParcel(dest, flags)
            }

            // members is a var, so the !! below assumes it is not changed between this check and
            // the write.
            if (members == null) {
                writeInt(0)
            }else{
                writeInt(1)
                writeInt(members!!.size)
                members!!.forEach {
                    it.writeToParcel(dest, flags)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MessageLike> {
            override fun createFromParcel(parcel: Parcel): MessageLike {
                return MessageLike(parcel)
            }

            override fun newArray(size: Int): Array<MessageLike?> {
                return arrayOfNulls(size)
            }
        }
    }
}
