/*
 * Holds the map tour settings that Gson reads from JSON through the SerializedName keys, and lets
 * them travel between Android components as a Parcelable. A MapGuideInfo holds up to three Guide
 * objects, and each Guide holds up to two MapAreaGuideItem values. writeToParcel flattens this
 * tree depth-first into the parcel, and CREATOR rebuilds it by reading the same fields in the same
 * order.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The guided tour of the map: the step to start at, whether this is the first visit, and for each
 * guide the node it starts from and the node it leads to.
 */
@Keep
class MapGuideInfo(
    @SerializedName("step")
    private val step: Int = 0,
    @SerializedName("first_visit")
    private val firstVisit: Int = 0,
    @SerializedName("primary")
    private val primaryGuide: Guide? = null,
    @SerializedName("secondary")
    private val secondaryGuide: Guide? = null,
    @SerializedName("step_four")
    private val stepFourGuide: Guide? = null
) : Parcelable {
    fun step() = step

    /**
     * Only the exact value 1 counts, so 0 (the default when the key is absent) or any other
     * number, such as 2, gives false.
     */
    fun isFirstVisit() = firstVisit == 1

    fun primaryGuide() = primaryGuide

    fun secondaryGuide() = secondaryGuide

    fun stepFourGuide() = stepFourGuide

    @Keep
    class Guide(
        @SerializedName("primary_item")
        private val primaryItem: MapAreaGuideItem? = null,
        @SerializedName("secondary_item")
        private val secondaryItem: MapAreaGuideItem? = null
    ) : Parcelable {
        fun primaryItem() = primaryItem

        fun secondaryItem() = secondaryItem

        /**
         * Nulls are allowed here, since Parcel.writeParcelable records a null marker and
         * readParcelable returns null for it.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(primaryItem, flags)
            parcel.writeParcelable(secondaryItem, flags)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<Guide> {
            /**
             * Reads the two items in the order writeToParcel wrote them, using MapAreaGuideItem's
             * class loader.
             */
            override fun createFromParcel(parcel: Parcel) = Guide(
                parcel.readParcelable(MapAreaGuideItem::class.java.classLoader),
                parcel.readParcelable(MapAreaGuideItem::class.java.classLoader)
            )

            override fun newArray(size: Int): Array<Guide?> = arrayOfNulls(size)
        }
    }

    /**
     * The two ints come first, then the three guides; createFromParcel below must read in exactly
     * this order, or every later field is misread.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(step)
        parcel.writeInt(firstVisit)
        parcel.writeParcelable(primaryGuide, flags)
        parcel.writeParcelable(secondaryGuide, flags)
        parcel.writeParcelable(stepFourGuide, flags)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<MapGuideInfo> {
        override fun createFromParcel(parcel: Parcel) = MapGuideInfo(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readParcelable(Guide::class.java.classLoader),
            parcel.readParcelable(Guide::class.java.classLoader),
            parcel.readParcelable(Guide::class.java.classLoader)
        )

        override fun newArray(size: Int): Array<MapGuideInfo?> = arrayOfNulls(size)
    }
}
