/*
 * Bundles the map page's fetched data into one Gson model that can also be put in a Parcel: the
 * maps, the banners, the guidance info and an index. writeToParcel and MapRetCreator share one
 * layout. Each nullable list or object is preceded by a 0/1 flag, each list also carries its size,
 * and index comes last. Any change to the field order has to be made in both places.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 和地图相关的拉取数据聚合实体
 */
class AiDiscoverMapRet(
    @SerializedName("list")
    var list: MutableList<AiDiscoverMap>? = null,
    @SerializedName("banner_list")
    var bannerList: MutableList<Banner>? = null,
    @SerializedName("guidance_info")
    var guideInfo: MapGuideInfo? = null,
    @SerializedName("index")
    var index: Int = 0
) : Parcelable {
    /** The name the map page reads the maps under. */
    val mapList get() = list
    /**
     * position mirrors index, which defaults to 0 when the JSON omits it.
     */
    val position get() = index
    val banners get() = bannerList


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // An empty list still writes flag 1 and size 0, so it reads back as an empty list rather
        // than null.
        val mapList = list
        if (mapList == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(mapList.size)
            for (map in mapList) {
                map.writeToParcel(out, flags)
            }
        }
        val bannerList = bannerList
        if (bannerList == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(bannerList.size)
            for (banner in bannerList) {
                banner.writeToParcel(out, flags)
            }
        }
        val guideInfo = guideInfo
        if (guideInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            guideInfo.writeToParcel(out, flags)
        }
        out.writeInt(index)
    }

    class MapRetCreator : Parcelable.Creator<AiDiscoverMapRet> {
        override fun createFromParcel(parcel: Parcel): AiDiscoverMapRet {
            return AiDiscoverMapRet(
                list = if (parcel.readInt() == 0) null else mutableListOf<AiDiscoverMap>().apply {
                    // The size read here bounds the loop. Each AiDiscoverMap reads its own nested
                    // fields, so the stream stays aligned only while every nested writer and
                    // creator agree on their layout.
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        add(AiDiscoverMap.CREATOR.createFromParcel(parcel))
                    }
                },
                bannerList = if (parcel.readInt() == 0) null else mutableListOf<Banner>().apply {
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        add(Banner.CREATOR.createFromParcel(parcel))
                    }
                },
                guideInfo = if (parcel.readInt() == 0) null else MapGuideInfo.CREATOR.createFromParcel(
                    parcel
                ),
                index = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<AiDiscoverMapRet?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AiDiscoverMapRet> = MapRetCreator()
    }
}
