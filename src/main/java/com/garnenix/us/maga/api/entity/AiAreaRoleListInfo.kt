/*
 * Carries one page of area roles from JSON: the area header, its role members, its circle list,
 * and the paging cursor and more value. Getters with @JvmName give Java callers methods that stay
 * apart from the generated property accessors. writeToParcel and AiAreaRoleListInfoCreator share
 * one field order: the area info behind a presence flag, then each list as a flag, a count and its
 * elements, then cursor and more.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class AiAreaRoleListInfo(
    //记录AI聚焦dialog 背景页签数据
    @SerializedName("area_info")
    var areaInfo: AiAreaInfo? = null,
    //角色
    @SerializedName("character")
    var roleMembers: List<AiRoleMember>? = null,
    //角属性列表
    @SerializedName("circle_list")
    var circleList: List<AiCircle>? = null,
    //游标
    @SerializedName("cursor")
    val cursor: String = "",
    //是否有更多
    @SerializedName("more")
    val more: Int = 0,
) : Parcelable{

    @JvmName("getAreaInfoCall") fun getAreaInfo(): AiAreaInfo? {
        return areaInfo
    }

    @JvmName("getRoleMembersCall") fun getRoleMembers(): List<AiRoleMember>? {
        return roleMembers
    }

    @JvmName("getCircleListCall") fun getCircleList(): List<AiCircle>? {
        return circleList
    }

    @JvmName("getCursorCall") fun getCursor(): String {
        return cursor
    }

    @JvmName("getMoreCall") fun getMore(): Int {
        return more
    }

    /**
     * The nested AiAreaInfo writes its own fields inline here. On read, its creator must therefore
     * be called at this same point.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if(null==areaInfo){
            out.writeInt(0)
        }else{
            out.writeInt(1)
            areaInfo?.writeToParcel(out,flags)
        }

        if(null==roleMembers){
            out.writeInt(0)
        }else{
            out.writeInt(1)
            out.writeInt(roleMembers?.size!!)
            for (member in roleMembers!!){
                member.writeToParcel(out,flags)
            }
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

        // cursor is non-null, so it is written without a flag. The reader asserts non-null with !!
        // and would throw if the string came back null.
        out.writeString(cursor)
        out.writeInt(more)

    }

   override fun describeContents(): Int {
        return 0
    }

    class AiAreaRoleListInfoCreator : Parcelable.Creator<AiAreaRoleListInfo> {
        override fun createFromParcel(parcel: Parcel): AiAreaRoleListInfo {
            var areaInfo: AiAreaInfo? = null
            if (0==parcel.readInt()) {
                areaInfo = null
            } else {
                areaInfo = AiAreaInfo.CREATOR.createFromParcel(parcel)
            }

            var roleMembers:ArrayList<AiRoleMember>? = null
            if(0==parcel.readInt()){
                roleMembers =null
            }else{
                // Each list is rebuilt as an ArrayList sized by the written count. A count of 0
                // gives an empty list rather than null, so empty and null stay distinct across a
                // parcel.
                val  len = parcel.readInt()
                roleMembers = ArrayList<AiRoleMember>(len)
                for (i in 0 until len ){
                    roleMembers.add(AiRoleMember.CREATOR.createFromParcel(parcel))
                }
            }

            var circleList:ArrayList<AiCircle>? = null
            if(0==parcel.readInt()){
                circleList =null
            }else{
                val  len = parcel.readInt()
                circleList = ArrayList<AiCircle>(len)
                for (i in 0 until len ){
                    circleList.add(AiCircle.CREATOR.createFromParcel(parcel))
                }
            }

            var cursor =  parcel.readString()!!
            var more =  parcel.readInt()
            return  AiAreaRoleListInfo(areaInfo,roleMembers,circleList,cursor,more)
        }

        override fun newArray(size: Int): Array<AiAreaRoleListInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AiAreaRoleListInfo> = AiAreaRoleListInfoCreator()
    }
}
