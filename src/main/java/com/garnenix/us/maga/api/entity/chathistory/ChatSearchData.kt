/*
 * One chat-history search hit with message and session ids, time text, content, an os string list,
 * sender, receiver and an AiExperience, decoded by Gson and passed as a Parcelable. The accessors
 * below reuse the same backing fields under other names, so a write through osList or
 * highlightSearch changes what gets parcelled. writeToParcel and createFromParcel walk the fields
 * in the same fixed order. A 0/1 flag comes before each nullable Member or AiExperience.
 */
package com.garnenix.us.maga.api.entity.chathistory

import android.os.Parcel
import android.os.Parcelable
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.experience.service.AiExperience
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ChatSearchData(
    @SerializedName("msgid") val msgId: Long = 0L,
    @SerializedName("session_id") val sessionId: Long = 0L,
    @SerializedName("timestamp") val timeShow: String = "",
    @SerializedName("content") val content: String = "",
    @SerializedName("os") var osBackGround: List<String>? = null,
    @SerializedName("from") val fromUser: Member? = null,
    @SerializedName("to") val toUser: Member? = null,
    @SerializedName("experience") val exp: AiExperience? = null,
    @Expose(serialize = false, deserialize = false)
    var highLightSearch: String? = null
) : Parcelable {
    // Callers use these names for the highlighted parts, the search word, the time and the experience.
    var osList: List<String>?
        get() = osBackGround
        set(value) { osBackGround = value }
    var highlightSearch: String?
        get() = highLightSearch
        set(value) { highLightSearch = value }
    val timestamp get() = timeShow
    val experience get() = exp


    /**
     * Returns true only when exp is present and its content is non-empty; a null exp or a null
     * content gives false.
     */
    fun hasExperienceContent(): Boolean {
        return exp?.content?.isNotEmpty() == true
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(msgId)
        out.writeLong(sessionId)
        out.writeString(timeShow)
        out.writeString(content)
        // writeStringList handles a null list itself and createStringArrayList gives null back, so
        // this field needs no extra flag.
        out.writeStringList(osBackGround)
        // Writes 0 for a missing sender, or 1 followed by the Member's own fields; toUser and exp
        // below use the same pattern.
        fromUser.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                it.writeToParcel(out,flags)
            }
        }
        toUser.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                it.writeToParcel(out,flags)
            }
        }
        exp.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                it.writeToParcel(out,flags)
            }
        }
        // highLightSearch goes last in the parcel, so a search word set on the object survives the
        // trip even though its @Expose opts out of JSON when Gson honours @Expose.
        out.writeString(highLightSearch)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChatSearchData> {
            override fun createFromParcel(parcel: Parcel): ChatSearchData {
                // Each nullable object reads its flag first; a 0 leaves the field null and reads
                // nothing more for it. timeShow and content use !!, so they rely on non-null
                // strings having been written.
                return ChatSearchData(
                    msgId = parcel.readLong(),
                    sessionId = parcel.readLong(),
                    timeShow = parcel.readString()!!,
                    content = parcel.readString()!!,
                    osBackGround = parcel.createStringArrayList(),
                    fromUser = if (parcel.readInt() == 0) null else Member.CREATOR.createFromParcel(parcel),
                    toUser = if (parcel.readInt() == 0) null else Member.CREATOR.createFromParcel(parcel),
                    exp = if (parcel.readInt() == 0) null else AiExperience.CREATOR.createFromParcel(parcel),
                    highLightSearch = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ChatSearchData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
