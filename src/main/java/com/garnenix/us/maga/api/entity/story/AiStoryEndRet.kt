/*
 * Carries the result of finishing an AI story, filled by Gson from the JSON keys in the
 * annotations and passed between Android components as a Parcelable. The grade checks compare the
 * `grade` string exactly against "S", "A" or "B". Because the default grade is "A", a newly built
 * instance reports an A ending. `writeToParcel` and `EndRetParcelReader` must handle the fields in
 * the same order, including the presence flag written before `nextStoryId`.
 */
package com.garnenix.us.maga.api.entity.story

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AiStoryEndRet(
    @SerializedName("reward")
    var reward: String = "",

    @SerializedName("grade")
    var grade: String = "A",

    @SerializedName("char_memory")
    var content: String? = "",

    @SerializedName("card_cover")
    var coverUrl: String? = "",

    @SerializedName("next_event_id")
    var nextStoryId: Long? = 0,

    @SerializedName("next_event_toast")
    var nextOverToast: String? = ""
) : Parcelable {

    /**
     * The getter gets its own JVM name because its default name, `isSEnd`, would clash with the
     * `isSEnd()` function below. The same applies to `isAEnd`.
     */
    val isSEnd @JvmName("sEndValue") get() = isSEnd()
    fun isSEnd() = grade == "S"

    val isAEnd @JvmName("aEndValue") get() = isAEnd()
    fun isAEnd() = grade == "A"

    fun isBEnd() = grade == "B"

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(this.reward)
        out.writeString(this.grade)
        out.writeString(this.content)
        out.writeString(this.coverUrl)
        // Nullable Long is stored as an int flag followed by the value: null writes only 0, while
        // 42 writes 1 and then 42.
        if (this.nextStoryId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(this.nextStoryId!!)
        }
        out.writeString(this.nextOverToast)
    }

    class EndRetParcelReader : Parcelable.Creator<AiStoryEndRet> {
        override fun createFromParcel(parcel: Parcel): AiStoryEndRet {
            // The fields are read back in write order, and the flag is checked before the long is
            // read. The `!!` on the first two strings matches their non-null types.
            return AiStoryEndRet(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<AiStoryEndRet?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AiStoryEndRet> = EndRetParcelReader()
    }
}
