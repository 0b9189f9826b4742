/*
 * Describes a discover-map area: its id, name, color, jump link, open status and toast, image,
 * position, map size, big nodes and an optional small node, mapped from JSON through the Gson
 * field names. It travels as a Parcelable in which each nullable nested object is preceded by a
 * 0/1 flag and the big-node list also by a count. The parcel constructor must consume these in the
 * exact order that writeToParcel produces them.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class AiDiscoverArea(
    @SerializedName("area_id")
    val areaId: Long = 0,
    @SerializedName("area_name")
    private val areaName: String? = null,
    @SerializedName("area_color")
    private val areaColor: String? = null,
    @SerializedName("jump_link")
    val jumpLink: String? = null,
    @SerializedName("open_status")
    private val openStatus: Int = 1,
    @SerializedName("open_toast")
    val openToast: String? = null,
    @SerializedName("image")
    val areaImg: ImageSourceEasy? = null,
    @SerializedName("pos")
    val pos: Pos? = null,
    @SerializedName("relatively_coordinate")
    val mapSize: MapSize? = null,
    @SerializedName("big_list")
    val bigList: MutableList<AiDiscoverBigNode>? = null,
    @SerializedName("small_node")
    val smallNode: AiDiscoverSmallNode? = null
): Parcelable {
    /**
     * Strings are read with readString, so nullable ones come back as null without needing a flag.
     * Each nested object and the list depend on the flag int read just before them, so adding a
     * field here requires the same change at the same position in writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        if(parcel.readInt() == 0) null else ImageSourceEasy.CREATOR.createFromParcel(parcel),
        if(parcel.readInt() == 0) null else Pos.CREATOR.createFromParcel(parcel),
        if(parcel.readInt() == 0) null else MapSize.CREATOR.createFromParcel(parcel),
        if(parcel.readInt() != 0) {
            mutableListOf<AiDiscoverBigNode>().apply {
                // The size is read once, when the range is built, and each pass then reads one big
                // node.
                for (i in 0 until parcel.readInt()) {
                    add(AiDiscoverBigNode.CREATOR.createFromParcel(parcel))
                }
            }
        } else null,
        if(parcel.readInt() == 0) null else AiDiscoverSmallNode.CREATOR.createFromParcel(parcel)
    )

    /**
     * Only an openStatus of exactly 1 counts as open, so 0, 2 or any other value reports the area
     * as closed.
     */
    val isOpen: Boolean
        get() = openStatus == 1

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(areaId)
        parcel.writeString(areaName)
        parcel.writeString(areaColor)
        parcel.writeString(jumpLink)
        parcel.writeInt(openStatus)
        parcel.writeString(openToast)
        // Each nullable nested object here writes 1 followed by its own fields, or a lone 0,
        // matching the checks in the parcel constructor.
        areaImg?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        pos?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        mapSize?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        // The big-node list writes 1, its size and each node in turn, while a null list writes
        // only 0.
        bigList?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { node ->
                node.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)
        smallNode?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AiDiscoverArea> {
        override fun createFromParcel(parcel: Parcel): AiDiscoverArea {
            return AiDiscoverArea(parcel)
        }

        override fun newArray(size: Int): Array<AiDiscoverArea?> {
            return arrayOfNulls(size)
        }
    }

}
