/*
 * Holds the extra fields for one session, read by Gson under the keys named in each SerializedName
 * and carried through a Parcel. writeToParcel writes archiveName, archiveIndex and analyzeData in
 * that order, and the creator reads them back in the same order.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.session

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class SessionExtData(
    @SerializedName("archive_name")
    var archiveName: String? = "",
    @SerializedName("archive_index")
    var archiveIndex: Int = 0,
    @SerializedName("record_data")
    var analyzeData: String = ""
) : Parcelable {

    class SessionExtDataCreator : Parcelable.Creator<SessionExtData> {
        override fun createFromParcel(parcel: Parcel): SessionExtData {
            // archiveName may come back null because readString is nullable, while analyzeData
            // relies on writeToParcel having written its non-null value.
            return SessionExtData(
                parcel.readString(),
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SessionExtData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(archiveName)
        parcel.writeInt(archiveIndex)
        parcel.writeString(analyzeData)
    }

    companion object {
        /**
         * JvmField publishes CREATOR as a static field, the form Parcelable lookup needs.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SessionExtData> = SessionExtDataCreator()
    }
}
