/*
 * Describes one area tab of the AI focus dialog: its id, name, text, colour and background images
 * from JSON. Two further fields, circleList and roleListNotEmpty, are marked with @Expose turned
 * off in both directions and are set through their own setters. The explicit getters carry
 * @JvmName so their JVM names do not clash with the accessors Kotlin generates for the properties.
 * writeToParcel and AiAreaInfoCreator must walk the fields in the same order, with a 0/1 flag
 * before each nullable object or list.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

//记录AI聚焦dialog 背景页签数据
class AiAreaInfo(
    @SerializedName("area_id")
    var areaId: Long = 0L,
    @SerializedName("area_name")
    var areaName: String? = null,
    //文案
    @SerializedName("content")
    var content: String? = null,
    //区域标签的颜色
    @SerializedName("area_color")
    private var areaColor: String? = null,
    //背景图片
    @SerializedName("background_image")
    private var bgImage: ImageSourceEasy? = null,
    //背景图片
    @SerializedName("background_suffix_image")
    private var nameSuffixImage: ImageSourceEasy? = null,
    //角属性列表
    @Expose(deserialize = false,serialize = false)
    var circleList: List<AiCircle>? = null,
    @Expose(deserialize = false,serialize = false)
    var roleListNotEmpty: Boolean = true,
) : Parcelable{

    @JvmName("getContentCall") fun getContent(): String? {
        return content
    }

    @JvmName("getAreaIdCall") fun getAreaId(): Long {
        return areaId
    }

    @JvmName("getAreaNameCall") fun getAreaName(): String? {
        return areaName
    }

    val backgroundImage @JvmName("backgroundImageValue") get() = getBackgroundImage()

    fun getBackgroundImage(): ImageSourceEasy? {
        return bgImage
    }

    @JvmName("getCircleListCall") fun getCircleList(): List<AiCircle>? {
        return circleList
    }

    @JvmName("setCircleListCall") fun setCircleList(circleList: List<AiCircle>?) {
        this.circleList = circleList
    }

    val backgroundSuffixImage @JvmName("backgroundSuffixImageValue") get() = getBackgroundSuffixImage()

    fun getBackgroundSuffixImage(): ImageSourceEasy? {
        return nameSuffixImage
    }

    @JvmName("getRoleListNotEmptyCall") fun getRoleListNotEmpty(): Boolean {
        return roleListNotEmpty
    }

    @JvmName("setRoleListNotEmptyCall") fun setRoleListNotEmpty(roleListNotEmpty: Boolean) {
        this.roleListNotEmpty = roleListNotEmpty
    }

    /**
     * areaColor is written as a plain string that may be null, while each nested image sits behind
     * a flag. circleList is written as a flag, then a count, then each circle.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(areaId)
        out.writeString(areaName)
        out.writeString(content)
        out.writeString(areaColor)
        if(null==bgImage){
            out.writeInt(0)
        }else{
            out.writeInt(1)
            bgImage?.writeToParcel(out,flags)
        }

        if(null==nameSuffixImage){
            out.writeInt(0)
        }else{
            out.writeInt(1)
            nameSuffixImage?.writeToParcel(out,flags)
        }

        if(null==circleList){
            out.writeInt(0)
        }else{
            out.writeInt(1)
            out.writeInt(circleList?.size!!)
            for (circle in circleList!!){
                circle.writeToParcel(out,flags)
            }
        }

        // The Boolean is stored as an int, with 1 for true. The reader treats any non-zero value
        // as true.
        out.writeInt(if (roleListNotEmpty) 1 else 0)

    }

   override fun describeContents(): Int {
        return 0
    }

    class AiAreaInfoCreator : Parcelable.Creator<AiAreaInfo> {
        override fun createFromParcel(parcel: Parcel): AiAreaInfo {
            // Reads must follow writeToParcel's order exactly, because one missing or extra read
            // would shift every later field.
            var areaId =  parcel.readLong()
            var areaName =  parcel.readString()
            var content =  parcel.readString()
            var areaColor =  parcel.readString()

            var backgroundImage: ImageSourceEasy? = null
            if (0==parcel.readInt()) {
                backgroundImage=null
            } else {
                backgroundImage= ImageSourceEasy.CREATOR.createFromParcel(parcel)
            }

            var backgroundSuffixImage: ImageSourceEasy? = null
            if (0==parcel.readInt()) {
                backgroundSuffixImage=null
            } else {
                backgroundSuffixImage= ImageSourceEasy.CREATOR.createFromParcel(parcel)
            }

            var circleList :ArrayList<AiCircle>? = null
            if(0==parcel.readInt()){
                circleList =null
            }else{
                // The count written before the elements sizes the list and bounds the loop, so a
                // list of 3 circles reads back exactly 3 AiCircle records.
                val  len = parcel.readInt()
                circleList = ArrayList<AiCircle>(len)
                for (i in 0 until len ){
                    circleList.add(AiCircle.CREATOR.createFromParcel(parcel))
                }
            }

            val roleListNotEmpty=parcel.readInt()!=0
            return  AiAreaInfo(areaId,areaName,content,areaColor,backgroundImage,backgroundSuffixImage,circleList, roleListNotEmpty)
        }

        override fun newArray(size: Int): Array<AiAreaInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AiAreaInfo> = AiAreaInfoCreator()
    }
}
