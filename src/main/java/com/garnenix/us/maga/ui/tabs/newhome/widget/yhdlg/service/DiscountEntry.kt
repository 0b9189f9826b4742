/*
 * Holds one discount entry parsed from JSON by the serialized field names, carries it across a
 * Parcel, and builds a background drawable from its two hex color fields. The parcel form is
 * written by writeToParcel and read back by createFromParcel in the same field order. Each
 * nullable field is preceded by a 0/1 presence flag.
 */
package com.garnenix.us.maga.ui.tabs.newhome.widget.yhdlg.service

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Parcel
import android.os.Parcelable
import android.util.TypedValue

import androidx.annotation.Keep

import com.garnenix.us.maga.dpToPx
import com.garnenix.us.maga.api.entity.ImageSourceEasy
import com.google.gson.annotations.SerializedName


@Keep
class DiscountEntry(
    @SerializedName("special_gift_window_id") var activityId: Long = 0L,
    @SerializedName("background_image") var bigImage: ImageSourceEasy? = null,
    @SerializedName("pos_info") var listContainerSize: ImageSourceEasy? = null,
    @SerializedName("show_status") var showStatus: Int? = 0,
    @SerializedName("left_time") var leftTime: Int = 10,
    @SerializedName("gradient_start_color") var gradientStartColor: String = "302845",
    @SerializedName("gradient_end_color") var gradientEndColor: String = "7F60A1"
) : Parcelable {

    /**
     * A new drawable is built on each call. The colors are stored without "#" and get it prepended
     * here, so "7F60A1" is parsed as "#7F60A1".
     */
    fun getCutDownBgDrawable(): Drawable {
        val startColor = try {
            Color.parseColor("#$gradientStartColor")
        } catch (e: Throwable) {
            Color.parseColor("#302845")
        }
        val endColor = try {
            Color.parseColor("#$gradientEndColor")
        } catch (e: Throwable) {
            Color.parseColor("#7F60A1")
        }

        return GradientDrawable().apply {
            this.shape = GradientDrawable.RECTANGLE
            // Converts 80 dip to pixels using the system display metrics rather than an activity
            // context.
            val radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80f, Resources.getSystem().displayMetrics)
            // cornerRadii takes an x and a y radius for each of the four corners, so eight equal
            // values round every corner alike.
            this.cornerRadii = floatArrayOf(
                radius,
                radius,
                radius,
                radius,
                radius,
                radius,
                radius,
                radius
            )
            this.colors = intArrayOf(
                startColor,
                endColor
            )
            this.orientation = GradientDrawable.Orientation.TOP_BOTTOM
            this.gradientType = GradientDrawable.LINEAR_GRADIENT
            // Adds a white border whose width comes from dpToPx applied to 1.
            this.setStroke(1.dpToPx(), Color.WHITE)
        }
    }

    /**
     * A null field writes only 0. A set field writes 1 followed by its value. For example,
     * showStatus null writes 0, and showStatus 2 writes 1 then 2.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(activityId)
        if (bigImage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            bigImage!!.writeToParcel(parcel, flags)
        }
        if (listContainerSize == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            listContainerSize!!.writeToParcel(parcel, flags)
        }
        if (showStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(showStatus!!)
        }
        parcel.writeInt(leftTime)
        parcel.writeString(gradientStartColor)
        parcel.writeString(gradientEndColor)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DiscountEntry> {
        override fun createFromParcel(parcel: Parcel): DiscountEntry {
            // Each readInt()==0 check consumes the presence flag before the value. The
            // readString()!! calls rely on the two color strings being non-null when written.
            return DiscountEntry(
                parcel.readLong(),
                if (parcel.readInt() == 0) null else ImageSourceEasy.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else ImageSourceEasy.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<DiscountEntry?> {
            return arrayOfNulls(size)
        }
    }
}
