/*
 * Holds one role-creation draft: the character profile, the scene, the stage descriptions, the
 * public description items and the access status. Gson maps it to JSON keys, and it is passed
 * between components as a Parcelable. initDraft and initWhenCreateOrModifyScene prepare a loaded
 * instance by filling the five stage entries, making the tag lists non-null and seeding
 * publicDescList. initDraft also moves a VERSION_0 draft into the V2 scene and custom-module
 * fields. Each clear method resets the fields of one creation page. writeToParcel and
 * CREATOR.createFromParcel must keep the same field order, including the stage count and the
 * presence flag written before publicDescList.
 */
package com.garnenix.us.maga.ui.createrole.service

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so the class has a no-argument constructor, which createFromParcel
 * relies on before assigning each field; publicStatus starts at -1, the same value as ROLE_NONE.
 */
@Keep
data class AiCreateRoleData(
    @SerializedName("id") var id: Long = 0,
    @SerializedName("main_character_id") var mainCharId: Long = 0,
    @SerializedName("name") var name: String = "",
    @SerializedName("public_status") var publicStatus: Int = -1,
    @SerializedName("height") var height: String = "",
    @SerializedName("avatar_url") var avatarUrl: String = "",
    @SerializedName("normal_url") var bgUrl: String = "",
    @SerializedName("gender") var gender: Int = 1,  //1是男 2是女
    @SerializedName("birthday") var birth: String = "",
    @SerializedName("constellation") var constellation: String = "",
    @SerializedName("age") var age: String = "",
    @SerializedName("mbti") var mbti: String = "",
    @SerializedName("appearance") var appearance: String = "",
    @SerializedName("persona") var persona: String = "",
    @SerializedName("inspiration") var onWord: String = "",
    @SerializedName("avatar_id") var avatarImgId: Long = 0,
    @SerializedName("normal_id") var bgImgId: Long = 0, // 场景图id
    @SerializedName("avatar_local_path") var avatarLocalPath: String = "",
    @SerializedName("bg_local_path") var bgLocalPath: String = "", // 场景图本地路径
    @SerializedName("tags") var tags: MutableList<String>? = null,  // 人物标签
    @SerializedName("chat_style") var chatStyle: String = "",
    @SerializedName("personality") var personality: String = "",
    @SerializedName("impression") var impression: String = "",
    @SerializedName("long_description") var publicSetting: String = "",
    @SerializedName("private_setting") var privateSetting: String = "",
    @SerializedName("special_greeting") var greetingSetting: String = "",
    @SerializedName("special_scenario") var sceneSetting: String = "",
    @SerializedName("character_stage_list") var stageList: MutableList<AiCreateRoleStageDesc> = ArrayList(),
    @SerializedName("current_status") var useStatus: Int = 0,
    @SerializedName("default_status") var isDefault: Int = 0,
    @SerializedName("show_ai_flag") var showAiFlag: Int = 1,
    @SerializedName("theme_tags") var sceneTagsV2: MutableList<String>? = null,  // 场景标签
    @SerializedName("scene_title") var sceneTitleV2: String = "", // 场景标题
    @SerializedName("branch_title") var branchTitle: String = "", // 支线标题
    @SerializedName("scene_content") var sceneDescV2: String = "", // 场景描述
    @SerializedName("scene_inspiration") var sceneOneWorldV2: String = "",
    @SerializedName("scene_normal_id") var sceneBgImgIdV2: Long = 0,
    @SerializedName("bg_local_path_v2") var sceneBgLocalPathV2: String = "",
    @SerializedName("scene_normal_url") var sceneBgUrlV2: String = "", // 场景图url
    @SerializedName("custom_module") var publicDescList: MutableList<AiCreateRolePublicDescItem>? = null,
    @SerializedName("draft_version") var draftVersion: Int = VERSION_0
) : Parcelable {

    // VERSION_0 and VERSION_1 mark the draft format that upgradeRoleDraftVersion converts between;
    // the ROLE_ constants are the only publicStatus values the predicate methods below recognise.
    companion object {
        const val VERSION_0 = 0
        const val VERSION_1 = 1
        private const val ROLE_PRIVATE = 0  // 私密
        private const val ROLE_NONE = -1    //初始值
        private const val ROLE_SHARE = 1    // 分享 link
        private const val ROLE_PUBLIC = 2   // 公开
        /**
         * Read-only accessors that expose the private status constants, so callers can compare
         * against them without seeing the constants themselves.
         */
        val roleNone: Int get() = ROLE_NONE
        val rolePrivate: Int get() = ROLE_PRIVATE
        val roleShare: Int get() = ROLE_SHARE
        val rolePublic: Int get() = ROLE_PUBLIC

        /** The status of a role whose access was not chosen yet. */
        fun defaultPublicStatus(): Int = ROLE_NONE
        /**
         * Returns ROLE_PUBLIC (2), the value getIsRolePublic checks for.
         */
        fun publicStatus(): Int = ROLE_PUBLIC
        /** The status that still asks the user to choose the access. */
        const val PUBLIC_TIP1 = ROLE_NONE
        /**
         * Returns ROLE_SHARE (1), the value getIsRoleShare checks for.
         */
        fun shareStatus(): Int = ROLE_SHARE
        /**
         * Returns ROLE_PRIVATE (0), the value getIsRolePrivate checks for.
         */
        fun privateStatus(): Int = ROLE_PRIVATE

        @JvmField
        val CREATOR: Parcelable.Creator<AiCreateRoleData> =
            object : Parcelable.Creator<AiCreateRoleData> {
                // Reads fields in exactly the order writeToParcel writes them; any change to one
                // side must be mirrored on the other, or every later field is read from the wrong
                // bytes.
                override fun createFromParcel(parcel: Parcel): AiCreateRoleData {
                    return AiCreateRoleData().apply {
                        id = parcel.readLong()
                        mainCharId = parcel.readLong()
                        // The !! holds because writeToParcel only ever writes these non-null
                        // String properties.
                        name = parcel.readString()!!
                        publicStatus = parcel.readInt()
                        height = parcel.readString()!!
                        avatarUrl = parcel.readString()!!
                        bgUrl = parcel.readString()!!
                        gender = parcel.readInt()
                        birth = parcel.readString()!!
                        constellation = parcel.readString()!!
                        age = parcel.readString()!!
                        mbti = parcel.readString()!!
                        appearance = parcel.readString()!!
                        persona = parcel.readString()!!
                        onWord = parcel.readString()!!
                        avatarImgId = parcel.readLong()
                        bgImgId = parcel.readLong()
                        avatarLocalPath = parcel.readString()!!
                        bgLocalPath = parcel.readString()!!
                        // writeStringList(null) writes a length of -1, for which
                        // createStringArrayList returns null, so a null tags list survives the
                        // round trip as null.
                        tags = parcel.createStringArrayList()
                        chatStyle = parcel.readString()!!
                        personality = parcel.readString()!!
                        impression = parcel.readString()!!
                        publicSetting = parcel.readString()!!
                        privateSetting = parcel.readString()!!
                        greetingSetting = parcel.readString()!!
                        sceneSetting = parcel.readString()!!
                        // The stage count written by writeToParcel comes first, so the loop knows
                        // how many stage records follow.
                        val count = parcel.readInt()
                        for (i in 0 until count) {
                            // stageList is still the empty default list from the constructor, so
                            // the stages are appended in their written order.
                            stageList.add(AiCreateRoleStageDesc.CREATOR.createFromParcel(parcel))
                        }
                        useStatus = parcel.readInt()
                        isDefault = parcel.readInt()
                        showAiFlag = parcel.readInt()
                        sceneTagsV2 = parcel.createStringArrayList()
                        sceneTitleV2 = parcel.readString()!!
                        branchTitle = parcel.readString()!!
                        sceneDescV2 = parcel.readString()!!
                        sceneOneWorldV2 = parcel.readString()!!
                        sceneBgImgIdV2 = parcel.readLong()
                        sceneBgLocalPathV2 = parcel.readString()!!
                        sceneBgUrlV2 = parcel.readString()!!
                        // A 0 presence flag means the list was null when written; publicDescList
                        // then stays null instead of becoming an empty list.
                        if (parcel.readInt() != 0) {
                            publicDescList = mutableListOf()
                            val descCount = parcel.readInt()
                            for (i in 0 until descCount) {
                                publicDescList!!.add(AiCreateRolePublicDescItem.CREATOR.createFromParcel(parcel))
                            }
                        }
                        // draftVersion is the last field written, so it is read last.
                        draftVersion = parcel.readInt()
                    }
                }

                override fun newArray(size: Int): Array<AiCreateRoleData?> {
                    return arrayOfNulls(size)
                }
            }
    }

    // Keeps an existing stage list only if all four base stages are present; otherwise it rebuilds
    // the list. PENGRAN is checked on its own, so a list that has the four base stages gets only
    // PENGRAN appended. For example, [JIAOZHI, MINGTU] is cleared and rebuilt into five entries.
    private fun initStageList() {
        //当全部数据补全的时候，才编辑上一个版本的数据，如果数据不全就直接全部清空
        if (stageList.isNotEmpty()) {
            // The getters do not re-enter initStageList here, because they only do so when the
            // list is empty.
            if (getStateJiaoZhi() == null || getStateShiYan() == null || getStateMingTu() == null || getStateTongZhou() == null) {
                stageList.clear()
            }
        }
        if (stageList.isEmpty()) {
            stageList.add(AiCreateRoleStageDesc(_localType = "STAGE_JIAOZHI"))
            stageList.add(AiCreateRoleStageDesc(_localType = "STAGE_MINGTU"))
            stageList.add(AiCreateRoleStageDesc(_localType = "STAGE_TONGZHOU"))
            stageList.add(AiCreateRoleStageDesc(_localType = "STAGE_SHIYAN"))
        }
        // After the rebuild above the list is non-empty, so this lookup just searches it; it
        // appends PENGRAN only when that entry is missing.
        if (getStatePengRan() == null) {
            stageList.add(AiCreateRoleStageDesc(_localType = "STAGE_PENGRAN"))
        }
    }

    // Moves a VERSION_0 draft into the V2 scene fields and custom-module items. draftVersion
    // becomes VERSION_1 even if an exception is thrown, so the migration runs at most once per
    // instance.
    private fun upgradeRoleDraftVersion() {
        try {
            if (draftVersion == VERSION_0) {
                // The scene background path and id are copied unconditionally, even when the old
                // values are empty or zero.
                sceneBgLocalPathV2 = bgLocalPath
                sceneBgImgIdV2 = bgImgId
                if (name.isNotEmpty()) {
                    // For example, the name Lin gives the title 初遇-Lin; an empty name leaves the
                    // existing title untouched.
                    sceneTitleV2 = "初遇-$name"
                }
                if (sceneSetting.isNotEmpty()) {
                    sceneDescV2 = sceneSetting
                }
                if (onWord.isNotEmpty()) {
                    sceneOneWorldV2 = onWord
                }
                // Only an empty, non-null list is filled, with at most the first three profile
                // tags; a null sceneTagsV2 stays null.
                if (sceneTagsV2?.isEmpty() == true) {
                    sceneTagsV2 = tags?.take(3)?.toMutableList() ?: mutableListOf()
                }

                // 更新公开设置
                if (publicSetting.isNotEmpty()) {
                    // An empty non-null publicDescList has no first item, so nothing is written
                    // here and the impression and profile items below still run.
                    publicDescList?.getOrNull(0)?.desc = publicSetting
                }
                // 印象 变成 自定义
                if (impression.isNotEmpty()) {
                    // The item is appended only when publicDescList is non-null; initDraft
                    // guarantees that before calling this method.
                    val publicDesc = AiCreateRolePublicDescItem.newCustomItem()
                    publicDesc.title = "印象"
                    publicDesc.desc = impression
                    publicDescList?.add(publicDesc)
                }
                // 之前的6个字段组成个人档案
                val fContent = StringBuilder()
                // The labels are matched by index to the six values listed below, so both lists
                // must keep the same order and length.
                val fields = listOf("【身高】：", "【年龄】：", "【生日】：", "【星座】：", "【MBTI】：", "【身份】：")
                // For example, height 180 and age 20 with the other values blank give 【身高】：180 and
                // 【年龄】：20岁 on two lines; an empty age stays empty and is skipped.
                listOf(
                    height,
                    if (age.isNotEmpty()) "${age}岁" else age,
                    birth,
                    constellation,
                    mbti,
                    persona
                ).forEachIndexed { index, s ->
                    s.takeIf { it.isNotBlank() }?.let {
                        fContent.append("${fields[index]}${s}\n")
                    }
                }
                if (fContent.isNotEmpty()) {
                    val publicDesc = AiCreateRolePublicDescItem.newCustomItem()
                    publicDesc.title = "个人档案"
                    publicDesc.desc = fContent.toString()
                    publicDescList?.add(publicDesc)
                }
            }
        } catch (e: Throwable) {
        }
        // Set after the try block, so it runs even when the migration fails partway.
        draftVersion = VERSION_1
    }

    // Replaces only null tag lists with new empty ones; existing lists keep their contents.
    fun checkLabelTags() {
        if (tags == null) {
            tags = mutableListOf()
        }
        if (sceneTagsV2 == null) {
            sceneTagsV2 = mutableListOf()
        }
    }

    /**
     * 清空第一页数据（创建人设的第一页）
     */
    fun clearCreateRoleFirstPage() {
        // Resets the first-page profile fields. It leaves gender, avatarUrl, bgUrl and
        // publicSetting unchanged.
        avatarLocalPath = ""
        bgLocalPath = ""
        avatarImgId = 0L
        bgImgId = 0L
        name = ""
        height = ""
        age = ""
        birth = ""
        constellation = ""
        mbti = ""
        persona = ""
        appearance = ""
        onWord = ""
        chatStyle = ""
        personality = ""
        privateSetting = ""
        // Clearing in place empties the same list object that any other reference to it still
        // sees; a null list is then replaced by an empty one.
        tags?.clear()
        if (tags == null) {
            tags = mutableListOf()
        }
    }

    /**
     * 清空第二页数据（创建人设的第二页）
     */
    fun clearCreateRoleSecondPage() {
        // Resets the scene fields and each stage's content and privateRecord. The stage getters
        // may fill an empty stageList with blank stages first.
        this.sceneBgLocalPathV2 = ""
        this.sceneBgUrlV2 = ""
        this.sceneBgImgIdV2 = 0L
        this.sceneTitleV2 = ""
        this.branchTitle = ""
        this.sceneDescV2 = ""
        this.sceneOneWorldV2 = ""
        this.sceneSetting = ""
        this.greetingSetting = ""
        // A null sceneTagsV2 stays null here, unlike tags on the first page.
        this.sceneTagsV2?.clear()
        getStatePengRan()?.apply {
            content = ""
            privateRecord = ""
        }
        getStateJiaoZhi()?.apply {
            content = ""
            privateRecord = ""
        }
        getStateMingTu()?.apply {
            content = ""
            privateRecord = ""
        }
        getStateTongZhou()?.apply {
            content = ""
            privateRecord = ""
        }
        getStateShiYan()?.apply {
            content = ""
            privateRecord = ""
        }
    }

    /**
     * 清空第三页数据（创建人设的第三页）
     */
    fun clearCreateRoleThirdPage() {
        // A null publicDescList stays null and gets no default item; a non-null one is left
        // holding exactly one default item.
        publicDescList?.clear()
        publicDescList?.add(AiCreateRolePublicDescItem.newDefaultItem())
        this.publicStatus = ROLE_NONE
        // showAiFlag becomes 0, while a newly constructed instance starts with 1.
        this.showAiFlag = 0
    }

    /**
     * 创建场景所有数据进行一次清空
     */
    fun clearCreateScenePage() {
        // Combines the second-page reset with the avatar fields and the third page's status and
        // flag, but leaves publicDescList untouched.
        this.sceneBgLocalPathV2 = ""
        this.sceneBgUrlV2 = ""
        this.sceneBgImgIdV2 = 0L
        this.avatarLocalPath = ""
        this.avatarImgId = 0L
        this.avatarUrl = ""
        this.sceneTitleV2 = ""
        this.branchTitle = ""
        this.sceneDescV2 = ""
        this.sceneOneWorldV2 = ""
        this.sceneSetting = ""
        this.greetingSetting = ""
        this.sceneTagsV2?.clear()
        getStatePengRan()?.apply {
            content = ""
            privateRecord = ""
        }
        getStateJiaoZhi()?.apply {
            content = ""
            privateRecord = ""
        }
        getStateMingTu()?.apply {
            content = ""
            privateRecord = ""
        }
        getStateTongZhou()?.apply {
            content = ""
            privateRecord = ""
        }
        getStateShiYan()?.apply {
            content = ""
            privateRecord = ""
        }
        this.publicStatus = ROLE_NONE
        this.showAiFlag = 0
    }

    // Returns 0 because no field is a file descriptor.
    override fun describeContents(): Int {
        return 0
    }

    val isRolePrivate: Boolean get() = getIsRolePrivate()
    val isRoleShare: Boolean get() = getIsRoleShare()
    val isRolePublic: Boolean get() = getIsRolePublic()

    // The @JvmName on the setter avoids a JVM signature clash with the explicit setRoleShareStatus
    // method, which the setter delegates to.
    var roleShareStatus: Int
        get() = publicStatus
        @JvmName("roleShareStatusValue") set(value) = setRoleShareStatus(value)

    // Checks for ROLE_PRIVATE (0); the initial ROLE_NONE (-1) matches none of the three checks.
    fun getIsRolePrivate(): Boolean {
        return publicStatus == ROLE_PRIVATE
    }

    fun getIsRoleShare(): Boolean {
        return publicStatus == ROLE_SHARE
    }

    fun getIsRolePublic(): Boolean {
        return publicStatus == ROLE_PUBLIC
    }

    // Each @JvmName stops the property getter from clashing with the explicit getState method of
    // the same JVM name.
    val stateJiaoZhi: AiCreateRoleStageDesc? @JvmName("stateJiaoZhiValue") get() = getStateJiaoZhi()
    val stateMingTu: AiCreateRoleStageDesc? @JvmName("stateMingTuValue") get() = getStateMingTu()
    val statePengRan: AiCreateRoleStageDesc? @JvmName("statePengRanValue") get() = getStatePengRan()
    val stateShiYan: AiCreateRoleStageDesc? @JvmName("stateShiYanValue") get() = getStateShiYan()
    val stateTongZhou: AiCreateRoleStageDesc? @JvmName("stateTongZhouValue") get() = getStateTongZhou()

    // An empty list is first filled with all five stages, so the result is then never null. A
    // non-empty list that lacks this stage returns null and is not repaired. The other four
    // getters work the same way.
    fun getStateJiaoZhi(): AiCreateRoleStageDesc? {
        if (stageList.isEmpty()) {
            initStageList()
        }
        return stageList.firstOrNull { it.localType == "STAGE_JIAOZHI" }
    }

    fun getStateMingTu(): AiCreateRoleStageDesc? {
        if (stageList.isEmpty()) {
            initStageList()
        }
        return stageList.firstOrNull { it.localType == "STAGE_MINGTU" }
    }

    fun getStatePengRan(): AiCreateRoleStageDesc? {
        if (stageList.isEmpty()) {
            initStageList()
        }
        return stageList.firstOrNull { it.localType == "STAGE_PENGRAN" }
    }

    fun getStateShiYan(): AiCreateRoleStageDesc? {
        if (stageList.isEmpty()) {
            initStageList()
        }
        return stageList.firstOrNull { it.localType == "STAGE_SHIYAN" }
    }

    fun getStateTongZhou(): AiCreateRoleStageDesc? {
        if (stageList.isEmpty()) {
            initStageList()
        }
        return stageList.firstOrNull { it.localType == "STAGE_TONGZHOU" }
    }

    /**
     * 初始化人设&场景数据
     */
    fun initDraft() {
        // initStageList and checkLabelTags run before the upgrade. This matters because the
        // migration copies scene tags only into a non-null empty sceneTagsV2, and appends custom
        // items only to a non-null publicDescList.
        initStageList()
        avatarImgId = 0L
        bgImgId = 0L
        checkLabelTags()
        gender = 1
        if (publicDescList == null) {
            publicDescList = mutableListOf(AiCreateRolePublicDescItem.newDefaultItem())
        }
        // Does nothing beyond setting VERSION_1 when the draft is already VERSION_1.
        upgradeRoleDraftVersion()
    }

    /**
     * 初始化场景数据，创建场景或者修改场景时调用
     */
    fun initWhenCreateOrModifyScene() {
        // Unlike initDraft, this also replaces an empty publicDescList with a default item, and it
        // neither zeroes the image ids nor migrates the draft version.
        this.gender = 1
        initStageList()
        checkLabelTags()
        if (publicDescList == null || publicDescList?.isEmpty() == true) {
            publicDescList = mutableListOf(AiCreateRolePublicDescItem.newDefaultItem())
        }
    }

    // Any id of 0 or below counts as a draft, including the default 0 of a new instance.
    fun isDraft(): Boolean {
        return id <= 0L
    }

    // Returns false for an empty list without filling it, because the getters would otherwise
    // create the missing stages. For a non-empty list it is true only when all five stage types
    // are present.
    fun isStageOk(): Boolean {
        if (stageList.isEmpty()) {
            return false
        }
        return stageList.isEmpty() ||
                getStateJiaoZhi() != null && getStateShiYan() != null && getStateMingTu() != null &&
                getStateTongZhou() != null && getStatePengRan() != null
    }

    val isFeMale: Boolean @JvmName("feMaleValue") get() = isFeMale()
    val isMale: Boolean @JvmName("maleValue") get() = isMale()

    fun isFeMale(): Boolean {
        return gender == 2
    }

    fun isMale(): Boolean {
        return gender == 1
    }

    // Only a useStatus of exactly 1 counts as in use; any other value returns false.
    fun isInUse(): Boolean {
        return useStatus == 1
    }

    // Only an isDefault of exactly 1 counts as the default identity.
    fun isDefaultIdentity(): Boolean {
        return isDefault == 1
    }

    // Stores any value without checking it against the ROLE_ constants.
    fun setRoleShareStatus(status: Int) {
        this.publicStatus = status
    }

    // The write order defines the parcel layout that createFromParcel reads back.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeLong(mainCharId)
        out.writeString(name)
        out.writeInt(publicStatus)
        out.writeString(height)
        out.writeString(avatarUrl)
        out.writeString(bgUrl)
        out.writeInt(gender)
        out.writeString(birth)
        out.writeString(constellation)
        out.writeString(age)
        out.writeString(mbti)
        out.writeString(appearance)
        out.writeString(persona)
        out.writeString(onWord)
        out.writeLong(avatarImgId)
        out.writeLong(bgImgId)
        out.writeString(avatarLocalPath)
        out.writeString(bgLocalPath)
        // A null tags list is written with length -1, which the reader turns back into null.
        out.writeStringList(tags)
        out.writeString(chatStyle)
        out.writeString(personality)
        out.writeString(impression)
        out.writeString(publicSetting)
        out.writeString(privateSetting)
        out.writeString(greetingSetting)
        out.writeString(sceneSetting)
        // 写入分阶段描述列表
        out.writeInt(stageList.size)
        // Each stage writes its own fields, and the reader rebuilds them with
        // AiCreateRoleStageDesc.CREATOR.
        for (stageDesc in stageList) {
            stageDesc.writeToParcel(out, flags)
        }
        out.writeInt(useStatus)
        out.writeInt(isDefault)
        out.writeInt(showAiFlag)
        out.writeStringList(sceneTagsV2)
        out.writeString(sceneTitleV2)
        out.writeString(branchTitle)
        out.writeString(sceneDescV2)
        out.writeString(sceneOneWorldV2)
        out.writeLong(sceneBgImgIdV2)
        out.writeString(sceneBgLocalPathV2)
        out.writeString(sceneBgUrlV2)
        // Copied to a local value so the null check smart-casts it for the loop below.
        val descList = publicDescList
        if (descList == null) {
            out.writeInt(0)
        } else {
            // The presence flag lets the reader tell a null list apart from an empty one, which is
            // written as flag 1 followed by size 0.
            out.writeInt(1)
            out.writeInt(descList.size)
            for (item in descList) {
                item.writeToParcel(out, flags)
            }
        }
        out.writeInt(draftVersion)
    }
}
