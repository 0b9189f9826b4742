/*
 * Holds one page of circles for an area: the area info, the circle list, a cursor string and a
 * "more" integer, filled through the Gson field names. As a Parcelable, it writes the nullable
 * area and list behind 0/1 flags, and its parcel constructor reads them back in the same order.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class AiCircleListRet(
    @SerializedName("area_info")
    val areaInfo: AiAreaInfo? = null,
    @SerializedName("circle_list")
    val circleList: MutableList<AiCircle>? = null,
    @SerializedName("cursor")
    val cursor: String = "",
    @SerializedName("more")
    val more: Int = 0
) : Parcelable {
    /**
     * The list flag is read first, and the element count only when that flag is non-zero. Reading
     * in any other order than writeToParcel would misalign every later field.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else AiAreaInfo.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() != 0) {
            (mutableListOf<AiCircle>()).apply {
                // The count is read once, when the range is built, and each loop pass then reads
                // one AiCircle from the parcel.
                for (i in 0 until parcel.readInt())
                    add(AiCircle.CREATOR.createFromParcel(parcel))
            }
        } else null,
        parcel.readString()!!,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        areaInfo?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        // A list is written as 1, its size and each circle, while null is written as a single 0.
        // An empty list therefore reads back as empty, not null.
        circleList?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { e ->
                e.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)
        parcel.writeString(cursor)
        parcel.writeInt(more)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AiCircleListRet> {
        override fun createFromParcel(parcel: Parcel): AiCircleListRet {
            return AiCircleListRet(parcel)
        }

        override fun newArray(size: Int): Array<AiCircleListRet?> {
            return arrayOfNulls(size)
        }
    }
}
