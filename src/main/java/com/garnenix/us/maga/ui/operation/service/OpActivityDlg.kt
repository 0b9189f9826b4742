/*
 * Holds an activity dialog that Gson fills from the image, jump_link and activity_id JSON fields,
 * and passes it between Android components as a Parcelable.
 */
package com.garnenix.us.maga.ui.operation.service

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.garnenix.us.maga.api.entity.ImageSourceEasy
import com.google.gson.annotations.SerializedName

@Keep
class OpActivityDlg(
    @SerializedName("image")
    var bigImage: ImageSourceEasy? = null,
    @SerializedName("jump_link")
    var jumpScheme: String? = "",
    @SerializedName("activity_id")
    var activityId: Long = 0,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A null image yields false, since null == true is false.
     */
    fun isValid(): Boolean {
        return bigImage?.isValid() == true
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A 0/1 marker tells the reader whether an image follows; a null image writes only 0, then
        // the link and id.
        if (null == bigImage) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            bigImage!!.writeToParcel(out, flags)
        }
        out.writeString(jumpScheme)
        out.writeLong(activityId)
    }

    class ParcelCreator : Parcelable.Creator<OpActivityDlg> {

        override fun createFromParcel(parcel: Parcel): OpActivityDlg {
            // Must read in exactly writeToParcel's order: marker, optional image, link, id.
            val bigImage =  if(parcel.readInt() == 0) {
                null
            } else {
                ImageSourceEasy.CREATOR.createFromParcel(parcel)
            }
            val jumpScheme = parcel.readString()
            val activityId = parcel.readLong()
            return OpActivityDlg(bigImage, jumpScheme, activityId)
        }

        override fun newArray(size: Int): Array<OpActivityDlg?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OpActivityDlg> = ParcelCreator()
    }
}
