/*
 * Parcelable group of chat archives with a title and optional audit text, filled by Gson and
 * rebuilt by WeChatBindArchiveDataCreator. Each archive is parcelled through ChatArchiveData's own
 * writeToParcel and read back through its CREATOR.
 */
package com.garnenix.us.maga.ui.message.chat.archive.service

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class WeChatBindArchiveData(
    @SerializedName("title") var title: String = "",
    @SerializedName("audit_info") var auditInfo: String? = "",
    @SerializedName("archives") var archives: List<ChatArchiveData>? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WeChatBindArchiveData> = WeChatBindArchiveDataCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(auditInfo)
        // A leading 0 or 1 flag keeps null apart from an empty list, so null writes only 0, while
        // two archives write 1, then 2, then both archives' fields.
        if (archives == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(archives!!.size)
            for (archive in archives!!) {
                archive.writeToParcel(out, flags)
            }
        }
    }

}
