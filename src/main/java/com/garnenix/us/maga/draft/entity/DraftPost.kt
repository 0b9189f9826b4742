/*
 * Models a saved post draft: its id, title, media, text parts, topic, type, pid, rid, local id,
 * extra strings and poll. Gson maps it to JSON through the serialized names, and Parcelable passes
 * it between components. writeToParcel and CREATOR.createFromParcel must keep the same field
 * order. Each list is preceded by its size, and the nullable topic, localId and pollData are each
 * preceded by an int flag, 0 for null and 1 for a value. getDraftKey joins the type, pid, rid and
 * localId into the identity under which a draft is updated.
 */
package com.garnenix.us.maga.draft.entity

import android.os.Parcel
import android.os.Parcelable
import com.garnenix.us.maga.api.entity.MamaDraft
import com.garnenix.us.maga.api.entity.PostContent
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.ui.publish.text.PollData
import com.garnenix.us.maga.upload.LocalMedia
import com.google.gson.annotations.SerializedName

/**
 * All constructor parameters have defaults. The localId default is the creation time in
 * milliseconds, so drafts built without an explicit localId get distinct keys unless they are
 * created in the same millisecond.
 */
open class DraftPost constructor(
    @SerializedName(value = "draftId")
    var draftId: Long = 0,
    @SerializedName(value = "title")
    var title: String? = null,
    @SerializedName(value = "medias")
    var medias: ArrayList<LocalMedia> = arrayListOf(),
    @SerializedName(value = "content")
    var content: ArrayList<PostContent> = arrayListOf(),
    @SerializedName(value = "topic")
    var topic: Topic? = null,
    @SerializedName(value = "draft_type")
    var draftType: Int = 0,
    @SerializedName("pid")
    var pid: Long = 0,
    @SerializedName("rid")
    var rid: Long = 0,
    @SerializedName(value = "local_id")
    var localId: Long? = System.currentTimeMillis(),
    @SerializedName(value = "data")
    var data: String? = null,
    @SerializedName(value = "from")
    var from: String? = null,
    @SerializedName(value = "extra")
    var extra: String? = null,
    @SerializedName(value = "poll")
    var pollData: PollData? = null,
) : Parcelable, MamaDraft {
    // The publish screen's names for the text parts and the poll.
    val contents get() = content
    val id get() = draftId
    /**
     * This is a read-write view over pollData, so writing through either name changes the same
     * field.
     */
    var poll: PollData?
        get() = pollData
        set(value) { pollData = value }

    /**
     * These are the values of draftType. isTextDraft and isPublishType test against them, and any
     * other value matches neither.
     */
    companion object {
        const val DRAFT_IMAGE_VIDEO = 1
        const val DRAFT_TEXT = 0
        const val DRAFT_VOTE = 2

        @JvmField
        val CREATOR: Parcelable.Creator<DraftPost> = object : Parcelable.Creator<DraftPost> {
            // Reads the fields in exactly the order writeToParcel writes them, so any new field
            // must be added at the same position in both methods.
            override fun createFromParcel(parcel: Parcel): DraftPost {
                val draftId = parcel.readLong()
                val title = parcel.readString()
                val mediaSize = parcel.readInt()

                val medias = ArrayList<LocalMedia>(mediaSize)
                for (i in 0 until mediaSize) {
                    // Media items are read with LocalMedia.CREATOR directly and no class name,
                    // which matches media.writeToParcel in the write path.
                    medias.add(LocalMedia.CREATOR.createFromParcel(parcel))
                }

                val contentSize = parcel.readInt()
                // readParcelable reads the class name stored by writeParcelable. It can return
                // null, so the list is built as nullable and passed on through the cast below.
                val content = ArrayList<PostContent?>(contentSize)
                for (i in 0 until contentSize) {
                    val item = parcel.readParcelable<PostContent>(DraftPost::class.java.classLoader)
                    content.add(item)
                }
                // A flag of 0 means no topic and nothing else to read. A flag of 1 means the
                // topic's own fields follow.
                val topic =
                    if (parcel.readInt() == 0) null else Topic.CREATOR.createFromParcel(parcel)


                val draftType = parcel.readInt()
                val pid = parcel.readLong()
                val rid = parcel.readLong()

                // Null is passed to the constructor explicitly, so a draft written without a
                // localId comes back with null rather than with a new timestamp.
                val localId =
                    if (parcel.readInt() == 0) null else parcel.readLong()

                val data = parcel.readString()
                val from = parcel.readString()
                val extra = parcel.readString()
                val pollData =
                    if (parcel.readInt() == 0) null else PollData.CREATOR.createFromParcel(parcel)

                // The arguments are positional and must follow the constructor's parameter order.
                return DraftPost(
                    draftId,
                    title,
                    medias,
                    content as ArrayList<PostContent>,
                    topic,
                    draftType,
                    pid,
                    rid,
                    localId,
                    data,
                    from,
                    extra,
                    pollData
                )
            }

            override fun newArray(size: Int): Array<DraftPost?> {
                return arrayOfNulls(size)
            }
        }
    }

    /** Saving the same post (same type, post, reply and local id) again updates its draft. */
    fun getDraftKey(): String = "$draftType-$pid-$rid-$localId"

    /**
     * True only for type 0.
     */
    fun isTextDraft(): Boolean {
        return this.draftType == DRAFT_TEXT
    }

    /**
     * True for types 1 and 2. Text drafts and unknown types return false.
     */
    fun isPublishType(): Boolean {
        return draftType == DRAFT_IMAGE_VIDEO || draftType == DRAFT_VOTE
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is draftId, title, medias, content, topic, draftType, pid, rid, localId,
     * data, from, extra, poll. createFromParcel reads in this same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(draftId)
        out.writeString(title)

        out.writeInt(medias.size)
        for (media in medias) {
            media.writeToParcel(out, flags)
        }

        out.writeInt(content.size)
        for (item in content) {
            // Unlike media items, each content item is written with its class name, so the reader
            // can rebuild the right type.
            out.writeParcelable(item, flags)
        }
        if (topic == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            topic?.writeToParcel(out, flags)
        }

        out.writeInt(draftType)
        out.writeLong(pid)
        out.writeLong(rid)

        // Writes the presence flag first, so the reader knows whether a long follows.
        if (localId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(localId!!)
        }
        out.writeString(data)
        out.writeString(from)
        out.writeString(extra)
        if (pollData == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            pollData?.writeToParcel(out, flags)
        }

    }
}
