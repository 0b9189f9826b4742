/*
 * Holds one map's configuration as a Gson model that is also Parcelable: its cover image, its list
 * of areas and two bubble-animation cool-downs. The cool-down fields arrive in seconds and are
 * exposed as milliseconds, with a fallback for zero or negative values. The two hasPlay flags
 * record animation state. They have no SerializedName but are still written to and read from the
 * parcel, so they survive a parcel round trip.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Ai聊天的地图的配置集合
 */
class AiDiscoverMap(
    @SerializedName("map_id")
    var mapId: Long = 0L,
    @SerializedName("big_cover")
    var mapCover: ImageSourceEasy? = null,
    @SerializedName("area_list")
    var areaList: MutableList<AiDiscoverArea>? = null,
    @Expose(serialize = false, deserialize = false)// 不需要保存和缓存的字段
    var hasPlayAnima: Boolean = false,
    @Expose(serialize = false, deserialize = false)
    var hasPlayBubbleAnima: Boolean = false,
    @SerializedName("role_cooldown_time")
    var rolePlayNextBubbleAnimaDur: Float = 1.0F,
    @SerializedName("turn_cooldown_time")
    var rolePlayNextRoundBubbleAnima: Float = 1.0F
) : Parcelable {
    // Callers read the cover and the cool-downs as properties.
    val cover get() = mapCover
    val id get() = mapId
    val roleCooldownMillis @JvmName("roleCooldownMillisValue") get() = getRoleCooldownMillis()
    val turnCooldownMillis @JvmName("turnCooldownMillisValue") get() = getTurnCooldownMillis()


    override fun describeContents(): Int {
        return 0
    }

    /**
     * Seconds are scaled to milliseconds and truncated, so 1.5 gives 1500. A value of 0, a
     * negative value or anything under 0.001 truncates to 0 or less and yields the 2500 default.
     */
    fun getRoleCooldownMillis(): Int {
        val r = (rolePlayNextBubbleAnimaDur * 1000).toInt()
        if (r <= 0) {
            return 2500
        }
        return r
    }

    /**
     * Uses the same conversion as the role cool-down but with a 5000 default, so 2.0 gives 2000
     * and 0.0 gives 5000.
     */
    fun getTurnCooldownMillis(): Int {
        val r = (rolePlayNextRoundBubbleAnima * 1000).toInt()
        if (r <= 0) {
            return 5000
        }
        return r
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(mapId)
        val cover = mapCover
        if (cover == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            cover.writeToParcel(out, flags)
        }
        val areaList = areaList
        // A list is written as a presence flag, then its size, then each area. The creator reads
        // the size first to know how many areas follow.
        if (areaList == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(areaList.size)
            for (area in areaList) {
                area.writeToParcel(out, flags)
            }
        }
        // Booleans go into the parcel as the ints 1 or 0 and are read back with "!= 0".
        out.writeInt(if (hasPlayAnima) 1 else 0)
        out.writeInt(if (hasPlayBubbleAnima) 1 else 0)
        out.writeFloat(rolePlayNextBubbleAnimaDur)
        out.writeFloat(rolePlayNextRoundBubbleAnima)
    }

    class MapCreator : Parcelable.Creator<AiDiscoverMap> {
        override fun createFromParcel(parcel: Parcel): AiDiscoverMap {
            return AiDiscoverMap(
                mapId = parcel.readLong(),
                mapCover = if (parcel.readInt() == 0) null else ImageSourceEasy.CREATOR.createFromParcel(parcel),
                areaList = if (parcel.readInt() == 0) null else mutableListOf<AiDiscoverArea>().apply {
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        add(AiDiscoverArea.CREATOR.createFromParcel(parcel))
                    }
                },
                hasPlayAnima = parcel.readInt() != 0,
                hasPlayBubbleAnima = parcel.readInt() != 0,
                rolePlayNextBubbleAnimaDur = parcel.readFloat(),
                rolePlayNextRoundBubbleAnima = parcel.readFloat()
            )
        }

        override fun newArray(size: Int): Array<AiDiscoverMap?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AiDiscoverMap> = MapCreator()
    }
}
