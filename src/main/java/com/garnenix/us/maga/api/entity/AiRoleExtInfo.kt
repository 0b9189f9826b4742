/*
 * Holds one module of an AI role's extended info, filled by Gson from the JSON keys in its
 * annotations and passed between Android components as a Parcelable. The private parcel
 * constructor reads fields in exactly the order writeToParcel writes them, with each nullable Int,
 * list and circle preceded by a 1/0 presence marker. The position flags and leftTitle have no JSON
 * key but are still carried through parcels. The predicates classify the module from moduleType,
 * skipType, enable and archiveType.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class AiRoleExtInfo(
    @SerializedName("module_id") var id: Long = 0,
    @SerializedName("title") var title: String? = "",
    @SerializedName("content") var content: String? = "",
    @SerializedName("content_list") var contentList: List<String>? = null, // 词列表
    @SerializedName("iconleft") var iconLeft: String? = "",
    @SerializedName("iconleft_night") var iconLeftNight: String? = null,
    @SerializedName("iconright") var textRight: String? = "",
    @SerializedName("schema_type") var skipType: Int? = 0,
    @SerializedName("archive_type") var archiveType: String? = "",
    @SerializedName("cnt") var cnt: Int? = 0,
    @SerializedName("total") var total: Int? = 0,
    @SerializedName("enable") var enable: Int? = 1,
    @SerializedName("module_type") var moduleType: Int? = 0,
    @SerializedName("role_list") var roleList: List<AiRoleMember>? = null,
    @SerializedName("impression_info") var impressionList: List<AiImpressionMemberItem>? = null,
    @SerializedName("circle_info") var circleInfo: AiCircle? = null,
    @Expose(serialize = false, deserialize = false) var isInUniList: Boolean = false,
    @Expose(serialize = false, deserialize = false) var isFirstOne: Boolean = false,
    @Expose(serialize = false, deserialize = false) var isLastOne: Boolean = false,
    @Expose(serialize = false, deserialize = false) var leftTitle: String = ""
) : Parcelable {
    /**
     * A null skipType counts as 0, so for example SKIP_MEMORY_TAB (2) gives true, while null or 0
     * gives false.
     */
    fun showMore() = (skipType ?: 0) > 0

    // The list builders set the flags as inUniList/firstOne/lastOne; holders read isFirstOne()/isLastOne().
    var inUniList: Boolean get() = isInUniList
        /**
         * The JvmName avoids a JVM signature clash, since the isInUniList property already
         * generates a setter named setInUniList.
         */
        @JvmName("markInUniList") set(value) { isInUniList = value }
    var firstOne: Boolean get() = isFirstOne
        /**
         * Same clash as above, this time with setFirstOne from the isFirstOne property.
         */
        @JvmName("markFirstOne") set(value) { isFirstOne = value }
    var lastOne: Boolean get() = isLastOne
        @JvmName("markLastOne") set(value) { isLastOne = value }
    /**
     * The isFirstOne property's getter already compiles to isFirstOne(), so this function must be
     * renamed on the JVM.
     */
    @JvmName("firstOneFlag") fun isFirstOne() = isFirstOne
    @JvmName("lastOneFlag") fun isLastOne() = isLastOne

    /**
     * Kotlin evaluates these arguments left to right, so each read lines up with the matching
     * write in writeToParcel. Adding, removing or reordering a field in only one of the two breaks
     * every later field.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else ArrayList<AiRoleMember>().apply {
            // Reads the count written by writeToParcel, then creates that many members in sequence
            // from the same parcel.
            repeat(parcel.readInt()) { add(AiRoleMember.CREATOR.createFromParcel(parcel)) }
        },
        if (parcel.readInt() == 0) null else ArrayList<AiImpressionMemberItem>().apply {
            repeat(parcel.readInt()) { add(AiImpressionMemberItem.CREATOR.createFromParcel(parcel)) }
        },
        if (parcel.readInt() == 0) null else AiCircle.CREATOR.createFromParcel(parcel),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString()!!
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(title)
        out.writeString(content)
        out.writeStringList(contentList)
        out.writeString(iconLeft)
        out.writeString(iconLeftNight)
        out.writeString(textRight)
        // For example, skipType 2 writes 1 then 2, while null writes only 0.
        skipType?.let {
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)
        out.writeString(archiveType)
        cnt?.let {
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)
        total?.let {
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)
        enable?.let {
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)
        moduleType?.let {
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)
        roleList?.let {
            out.writeInt(1)
            out.writeInt(it.size)
            // Members are written inline with no per-item marker, so each one's own writeToParcel
            // must consume exactly what AiRoleMember.CREATOR reads back.
            it.forEach { member -> member.writeToParcel(out, flags) }
        } ?: out.writeInt(0)
        impressionList?.let {
            out.writeInt(1)
            out.writeInt(it.size)
            it.forEach { member -> member.writeToParcel(out, flags) }
        } ?: out.writeInt(0)
        circleInfo?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        // Booleans are written as ints 1 or 0, and the constructor reads any nonzero value as
        // true.
        out.writeInt(if (isInUniList) 1 else 0)
        out.writeInt(if (isFirstOne) 1 else 0)
        out.writeInt(if (isLastOne) 1 else 0)
        out.writeString(leftTitle)
    }

    override fun describeContents(): Int = 0

    fun isRoleRelationType() = moduleType == UI_MODULE_TYPE

    val isCircleType @JvmName("circleTypeValue") get() = isCircleType()
    fun isCircleType() = moduleType == UI_MODULE_CIRCLE_TYPE

    val isImpressionType @JvmName("impressionTypeValue") get() = isImpressionType()
    fun isImpressionType() = moduleType == UI_MODULE_OTHER_IMPRESSION

    val isSimpleType @JvmName("simpleTypeValue") get() = isSimpleType()
    fun isSimpleType() = moduleType == UI_MODULE_SIMPLE_TEXT

    /**
     * This is true for every moduleType other than 2 and 3, including null, 1 and 4.
     */
    fun isNewStorySimpleType() = !isCircleType() && !isImpressionType()

    val isFakeContent @JvmName("fakeContentValue") get() = isFakeContent()
    /**
     * For example, enable=0 with skipType=1 gives true. A null enable never equals 0, so it gives
     * false.
     */
    fun isFakeContent() = enable == 0 && (skipType ?: 0) > 0

    val isReportTypeIntroduction @JvmName("reportTypeIntroductionValue") get() = isReportTypeIntroduction()
    /**
     * A null archiveType compares unequal, so it gives false.
     */
    fun isReportTypeIntroduction() = archiveType == "introduction"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AiRoleExtInfo> = object : Parcelable.Creator<AiRoleExtInfo> {
            // All reading logic lives in the private constructor, so other code goes through
            // CREATOR.
            override fun createFromParcel(parcel: Parcel): AiRoleExtInfo = AiRoleExtInfo(parcel)

            override fun newArray(size: Int): Array<AiRoleExtInfo?> = arrayOfNulls(size)
        }

        /**
         * moduleType values tested by the type predicates above.
         */
        const val UI_MODULE_TYPE = 1 //角色关系,title,向右

        const val UI_MODULE_CIRCLE_TYPE = 2 //世界观

        const val UI_MODULE_OTHER_IMPRESSION = 3 //其他小记

        const val UI_MODULE_SIMPLE_TEXT = 4 //简单文本

        /**
         * skipType values. showMore only checks that skipType is above zero.
         */
        const val SKIP_PRIVATE_TAB = 1 //跳转 私聊

        const val SKIP_MEMORY_TAB = 2 //跳转 记忆tab

        const val SKIP_EXP_TAB = 3 //跳转 体验tab
    }
}
