/*
 * Holds one AI role record as Gson reads it from JSON through the SerializedName keys, and passes
 * it between Android components as a Parcelable. Small query methods turn the server's int codes
 * into yes/no answers by comparing them with the companion constants. A few builders derive
 * display objects, such as tag lists, basic-info strings and story-page headers, from the fields.
 * writeToParcel and AiRoleMemberCreator.createFromParcel must walk the fields in exactly the
 * constructor's parameter order, and each nullable object or list is preceded by an int flag (0
 * for null, 1 for present). Adding, removing or reordering a field therefore means changing the
 * constructor, the writer and the reader together.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.TokenBalanceRet
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import unnamed.EpauletAvatar

@Keep
data class AiRoleMember(
    @SerializedName("id")
    var aiId: Long = 0,
    @SerializedName("mid")
    var mid: Long = 0,
    @SerializedName("character_type")
    var charType: Int = 0,
    @SerializedName("name")
    var name: String = "",
    @SerializedName("member_info")
    var memberInfo: Member? = null,
    @SerializedName("author_info")
    var authorInfo: Member? = null,
    @SerializedName("gender")
    var gender: Int = 0,
    @SerializedName("author")
    var author: String = "",
    @SerializedName("background")
    var roleBackground: String? = "",
    @SerializedName("avatar_url")
    var avatarUrl: String? = "",
    @SerializedName("cover_url")
    var coverUrl: String? = "",
    @SerializedName("background_url")
    var roleBackgroundUrl: String? = "",
    @SerializedName("background_url_in_detail")
    var roleBackgroundUrlInDetail: String? = "",
    @SerializedName("background_url_new")
    var roleBackgroundUrlNewInDetail: String? = "",
    @SerializedName("favorability")
    var favorability: Long? = 0,
    @SerializedName("description")
    var description: String? = "",
    @SerializedName("like")
    val likeCount: Int = 0,
    @SerializedName("archive")
    val extInfoList: List<AiRoleExtInfo>? = null,
    @SerializedName("tags")
    var tagStringList: List<String>? = null,
    @SerializedName("big_tags")
    var bigTagList: List<String>? = null,
    @SerializedName("small_tags")
    var smallTagList: List<String>? = null,
    @SerializedName("age")
    val age: String? = "",
    @SerializedName("birthday")
    val birthday: String? = "",
    @SerializedName("mbti")
    val mbti: String? = "",
    @SerializedName("constellation")
    val constellation: String? = "",
    @SerializedName("height")
    val height: String? = "",
    @SerializedName("occupation")
    val occupation: String? = "",//  String  身份
    @SerializedName("relationship")
    val relationship: String? = "",//  String  关系
    @SerializedName("relation")
    val currentRelationship: AiRoleRelation? = null,
    @SerializedName("subtext")
    var descAudio: DescAudioText? = null,
    @SerializedName("is_seted_chat_mode")
    val isSelectChatMode: Boolean = true, //是否已经设置了聊天模式
    @SerializedName("is_new_chat")
    var isNewChatChatMode: Boolean = false, // 是否是新聊天形态
    @SerializedName("identity_card_status")
    val showIdentityCard: Int = 0, //是否展示身份卡
    @SerializedName("new_relationship")
    var hasNewRelationship: Boolean? = false,
    @SerializedName("next_relationship_info")
    val nextRelation: AiRoleRelation? = null,//下一个关系点
    @SerializedName("last_relationship_info")
    val lastRelation: AiRoleRelation? = null,//上一个关系点
    @SerializedName("chat_token_config_v2")
    val tokenData: TokenBalanceRet? = null, //Token余额
    @SerializedName("status")
    var status: Int = 0,
    @SerializedName("audit_reject_url")
    var rejectReasonScheme: String = "",
    @SerializedName("operations_status")
    var operationsStatus: Int = 0,
    @SerializedName("operations_toast")
    var operationsToast: String? = null,
    @SerializedName("public_status")
    var publicStatus: Int = ROLE_SHARE,
    @SerializedName("delete_status")
    var deleteStatus: Int = 0,
    @SerializedName("user_count")
    var userCount: Int = 0,
    @SerializedName(value = "pengpeng_code")
    var pengCode: String = "",
    @SerializedName(value = "enable_guide_copy_char_code")
    var enableGuideCopyPengCode: Int = 0,    // 是否引导复制角色码
    @SerializedName(value = "is_owner")
    var isOwner: Boolean = false,
    @SerializedName(value = "rank")
    var rank: Int = 0,
    @SerializedName("honorary_title_info")
    var rankHonorInfo: AiRankHonorInfo? = null,
    @SerializedName("avatar_frame_info")
    var frameInfo: AiAvatarFrameInfo? = null,
    @SerializedName("associated_relationship_description")
    var relationDesc: String? = null,
    @SerializedName("associated_status")
    var relationUnLock: Int = 0,// 关联是否解锁
    @SerializedName("jump_link")
    var discoverPageJumpLink: String = "",
    @SerializedName("show_ai_flag")
    var showAiFlag: Int = 0,// ai角色标记
    @SerializedName("private_record_info")
    var privateRecordInfo: AiRecordCounter? = null,
    @SerializedName("wechat_info")
    var weChatInfo: LittlePhoneInfo? = null,
    @SerializedName("scene_info")
    var sceneInfoList: List<SceneInfo>? = null,
    @SerializedName("first_scene")
    var firstScene: SceneInfo? = null,
    @SerializedName("scene_info_display")
    var sceneInfoDlg: List<SceneInfo>? = null,
    @SerializedName("character_homepage_version")
    var skipNewStoryPage: Int = 0,
    @SerializedName("open_chat_info")
    var openStoryInfo: OpenStoryInfo? = null,
    @SerializedName("display_role_status")
    var displayRoleStatus: String? = "",
    @SerializedName("use_count")
    var hotValue: String = "",//热门
    @SerializedName("story_permission")
    var storyPermission: StoryPermission? = null,
    @SerializedName("first_module")
    var firstExpandModule: AiRoleExtInfo? = null,
    @SerializedName("tag_image")
    var tagNewHotImageDiscover: ImageSourceEasy? = null,//tag图
    @SerializedName("video_info")
    var aiVideoWrap: AIVideoWrap? = null, //Discover视频
    @SerializedName("bond_relation")
    var aiLovInfo: AiLovInfo? = null,
    @SerializedName("home_identity_content")
    var tagDescHighLight: CommonHighLightContent? = null,//主页tag高亮
    @Expose(serialize = false, deserialize = false)
    var searchType: String = "",
    @Expose(serialize = false, deserialize = false)
    var keyWord: String = ""
) : Parcelable {
    // The avatar widget reads these through getters.
    @JvmName("avatarUrlCall") fun getAvatarUrl() = avatarUrl
    // Kotlin already emits JVM getters named getAvatarUrl, getMemberInfo, getAiId and getMid for
    // these properties, so each explicit function needs its own JvmName to avoid a signature
    // clash.
    @JvmName("memberInfoCall") fun getMemberInfo() = memberInfo
    @JvmName("aiIdCall") fun getAiId() = aiId
    @JvmName("midCall") fun getMid() = mid


    // Only the exact code -99 blocks editing; the default 0 and every other value allow it.
    fun disableEdit() = operationsStatus == EDIT_STATUS_DISABLE
    // Both shared (1) and public (2) count as public. Private (0) and any unknown code give false,
    // so publicStatus 1 or 2 returns true and 0 returns false.
    fun isPublic(): Boolean = publicStatus == ROLE_PUBLIC || publicStatus == ROLE_SHARE
    // Review state is read from status: 2 means in review and 5 means rejected. A record can match
    // at most one of these two checks.
    fun inReview() = status == STATUS_IN_REVIEW
    fun reviewRejected() = status == STATUS_REVIEW_REJECTED
    // Deletion is read from deleteStatus, not from status, and only the value 1 counts as deleted.
    fun inDeleted() = deleteStatus == 1
    // charType 1 is UGC and 2 is PUGC; the default 0 matches neither check.
    fun isCharUgc() = charType == CHAR_TYPE_UGC
    // This is the property form of isCharPUgc(). Its getter would also compile to isCharPUgc on
    // the JVM, so the JvmName charPUgcValue keeps it from clashing with the function.
    val isCharPUgc @JvmName("charPUgcValue") get() = isCharPUgc()
    fun isCharPUgc() = charType == CHAR_TYPE_PUGC

    // Only the exact value 1 turns these flags on; 0 and any other number mean off.
    fun showSelectIdentityCard() = showIdentityCard == 1
    fun enableShowCopyPengCodeGuide() = enableGuideCopyPengCode == 1

    fun isRelationUnLock() = relationUnLock == 1
    fun isMyRole() = isOwner

    // This property needs a JvmName for the same reason as isCharPUgc: its getter would share the
    // JVM name of isDiscoverVideo().
    val isDiscoverVideo @JvmName("discoverVideoValue") get() = isDiscoverVideo()
    // Gives false when aiVideoWrap or its videoSource is null, and otherwise returns whatever
    // isVideo() reports.
    fun isDiscoverVideo() = aiVideoWrap?.videoSource?.isVideo() ?: false
    // The range is inclusive: rank 1, 2 or 3 gives true, while the default 0 and rank 4 give
    // false.
    fun isRankInThree() = rank in 1..3

    // Property form of getTagList(). Its JvmName avoids a clash with the function, which already
    // owns the getTagList JVM signature.
    val tagList @JvmName("tagListValue") get() = getTagList()
    // Builds a new list on every call, and a null tagStringList gives an empty list. Each tag uses
    // the raw string as both title and name.
    fun getTagList(): List<Tag> {
        return mutableListOf<Tag>().apply {
            tagStringList?.forEach {
                add(Tag(title = it, name = it))
            }
        }
    }

    // Uses the same pattern as getTagList but reads bigTagList. A null list gives an empty result,
    // and each string serves as both title and name.
    fun getBigTagShowList(): List<Tag> {
        return mutableListOf<Tag>().apply {
            bigTagList?.forEach {
                add(Tag(title = it, name = it))
            }
        }
    }

    // Returns null when there is no frame image. Otherwise it returns an adapter whose methods
    // read frameInfo again on every call, so a later change to frameInfo shows through. If
    // frameInfo is later set to null, the adapter reports not animated and an empty URL.
    fun getEpauletAvatar(): EpauletAvatar? {
        val img = frameInfo?.img ?: return null

        return object : EpauletAvatar {
            override fun isAnimated(): Boolean = frameInfo?.img?.isAnimated() == true
            override fun getUrl(): String = frameInfo?.img?.getUrl() ?: ""
        }
    }

    // Collects the profile facts in the fixed order age, height, mbti, constellation, birthday,
    // skipping null and empty strings. For example, age "18", height null and mbti "INTJ", with
    // the other two empty, give ["18", "INTJ"]. A blank string such as " " is not empty, so it is
    // kept.
    fun getBasicInfoTag(): List<String> = mutableListOf<String>().apply {
        listOf<String?>(age, height, mbti, constellation, birthday).forEach {
            if (!it.isNullOrEmpty()) {
                add(it)
            }
        }
    }

    // Changes the AiRoleExtInfo items in place rather than building new ones, and does nothing
    // when extInfoList is null. Running it twice gives the same state as running it once.
    fun formatExtDataInProfile() {
        extInfoList?.forEachIndexed { index, extInfo ->
            extInfo.inUniList = true
            // Only index 0 is flagged first. lastOne is cleared on every item, including the final
            // one.
            extInfo.firstOne = index == 0
            extInfo.lastOne = false
            if (index == 0) {
                // The first item takes its leftTitle from firstScene, and gets an empty string
                // when firstScene or its title is absent.
                extInfo.leftTitle = firstScene?.leftTitle ?: ""
            }
        }
    }

    // Property form of getNewStoryExpandTitle(), renamed on the JVM to avoid a getter clash. Each
    // read builds a new object.
    val newStoryExpandTitle @JvmName("newStoryExpandTitleValue") get() = getNewStoryExpandTitle()
    fun getNewStoryExpandTitle(): SceneExpandTitle {
        // Passes this whole record along with pengCode and storyPermission, so the result reflects
        // the current field values.
        return SceneExpandTitle(pengCode, this, storyPermission)
    }

    val newStoryFoldData @JvmName("newStoryFoldDataValue") get() = getNewStoryFoldData()
    // Builds a fresh FoldSceneTopData on every call from the current fields. Later edits to this
    // record do not reach a copy that was returned earlier.
    fun getNewStoryFoldData(): FoldSceneTopData {
        val data = FoldSceneTopData()
        data.storyPermission = storyPermission
        // Falls back to 0 when memberInfo is null.
        data.mainRoleId = memberInfo?.aiRoleId ?: 0L
        data.firstExpandModule = firstExpandModule
        data.leftTitle = firstScene?.leftTitle ?: ""
        return data
    }

    // This flag comes from the JSON key character_homepage_version, and only the value 1 counts as
    // true.
    fun needSkipNewStoryPage() = skipNewStoryPage == 1

    // 0 means the parcel carries no special objects such as file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Every write here is read back positionally by createFromParcel. The sequence must match
    // field for field, or each value after a mismatch is read from the wrong bytes.
    override fun writeToParcel(p: Parcel, flags: Int) {
        p.writeLong(aiId)
        p.writeLong(mid)
        p.writeInt(charType)
        p.writeString(name)
        // Nullable objects follow a presence-flag pattern: the writer puts 0 and nothing else for
        // null, or 1 followed by the object's own fields. The reader checks the flag before
        // calling the matching CREATOR.
        if (memberInfo == null) {
            p.writeInt(0)
        } else {
            //1: 不为空
            p.writeInt(1)
            memberInfo?.writeToParcel(p, flags)
        }
        if (authorInfo == null) {
            p.writeInt(0)
        } else {
            //1: 不为空
            p.writeInt(1)
            authorInfo?.writeToParcel(p, flags)
        }
        p.writeInt(gender)
        p.writeString(author)
        p.writeString(roleBackground)
        p.writeString(avatarUrl)
        p.writeString(coverUrl)
        p.writeString(roleBackgroundUrl)
        p.writeString(roleBackgroundUrlInDetail)
        p.writeString(roleBackgroundUrlNewInDetail)

        // A nullable Long uses the same flag: null writes 0, while 42 writes 1 and then the long
        // 42.
        if (favorability == null) {
            p.writeInt(0)
        } else {
            //1: 不为空
            p.writeInt(1)
            p.writeLong(favorability!!)
        }
        p.writeString(description)
        p.writeInt(likeCount)
        // Lists are written as the flag, then the element count, then each element in order. The
        // reader uses the count to know how many elements to read.
        if (extInfoList == null) {
            p.writeInt(0)
        } else {
            //1: 不为空
            p.writeInt(1)
            p.writeInt(extInfoList.size)
            extInfoList.forEach {
                it.writeToParcel(p, flags)
            }
        }
        // writeStringList records null itself, and createStringArrayList turns that back into
        // null, so these lists need no separate flag.
        p.writeStringList(tagStringList)
        p.writeStringList(bigTagList)
        p.writeStringList(smallTagList)
        p.writeString(age)
        p.writeString(birthday)
        p.writeString(mbti)
        p.writeString(constellation)
        p.writeString(height)
        p.writeString(occupation)
        p.writeString(relationship)

        if (currentRelationship == null) {
            p.writeInt(0)
        } else {
            //1: 不为空
            p.writeInt(1)
            currentRelationship.writeToParcel(p, flags)
        }

        if (descAudio == null) {
            p.writeInt(0)
        } else {
            //1: 不为空
            p.writeInt(1)
            descAudio?.writeToParcel(p, flags)
        }
        // Booleans travel as ints, 1 or 0, and the reader rebuilds them with != 0.
        p.writeInt(if (isSelectChatMode) 1 else 0)
        p.writeInt(if (isNewChatChatMode) 1 else 0)
        p.writeInt(showIdentityCard)

        // The nullable Boolean takes two ints: false writes 1 then 0, true writes 1 then 1, and
        // null writes only 0.
        if (hasNewRelationship == null) {
            p.writeInt(0)
        } else {
            //1: 不为空
            p.writeInt(1)
            hasNewRelationship?.let {
                p.writeInt(if (hasNewRelationship == true) 1 else 0)
            }
        }

        if (nextRelation == null) {
            p.writeInt(0)
        } else {
            //1: 不为空
            p.writeInt(1)
            nextRelation.writeToParcel(p, flags)
        }

        if (lastRelation == null) {
            p.writeInt(0)
        } else {
            //1: 不为空
            p.writeInt(1)
            lastRelation.writeToParcel(p, flags)
        }

        if (tokenData == null) {
            p.writeInt(0)
        } else {
            //1: 不为空
            p.writeInt(1)
            tokenData.writeToParcel(p, flags)
        }

        // The plain ints and strings from status to rank are written without flags. writeString
        // and readString carry null strings themselves.
        p.writeInt(status)
        p.writeString(rejectReasonScheme)
        p.writeInt(operationsStatus)
        p.writeString(operationsToast)
        p.writeInt(publicStatus)
        p.writeInt(deleteStatus)
        p.writeInt(userCount)
        p.writeString(pengCode)
        p.writeInt(enableGuideCopyPengCode)
        p.writeInt(if (isOwner) 1 else 0)
        p.writeInt(rank)

        if (rankHonorInfo == null) {
            p.writeInt(0)
        } else {
            //1: 不为空
            p.writeInt(1)
            rankHonorInfo?.writeToParcel(p, flags)
        }
        if (frameInfo == null) {
            p.writeInt(0)
        } else {
            //1: 不为空
            p.writeInt(1)
            frameInfo?.writeToParcel(p, flags)
        }
        p.writeString(relationDesc)
        p.writeInt(relationUnLock)
        p.writeString(discoverPageJumpLink)
        p.writeInt(showAiFlag)
        if (privateRecordInfo == null) {
            p.writeInt(0)
        } else {
            //1: 不为空
            p.writeInt(1)
            privateRecordInfo?.writeToParcel(p, flags)
        }
        if (weChatInfo == null) {
            p.writeInt(0)
        } else {
            //1: 不为空
            p.writeInt(1)
            weChatInfo?.writeToParcel(p, flags)
        }
        // sceneInfoList and sceneInfoDlg use the same flag, count and elements layout as
        // extInfoList.
        if (sceneInfoList == null) {
            p.writeInt(0)
        } else {
            //1: 不为空
            p.writeInt(1)
            p.writeInt(sceneInfoList!!.size)
            sceneInfoList!!.forEach {
                it.writeToParcel(p, flags)
            }
        }
        if (firstScene == null) {
            p.writeInt(0)
        } else {
            //1: 不为空
            p.writeInt(1)
            firstScene?.writeToParcel(p, flags)
        }
        if (sceneInfoDlg == null) {
            p.writeInt(0)
        } else {
            //1: 不为空
            p.writeInt(1)
            p.writeInt(sceneInfoDlg!!.size)
            sceneInfoDlg!!.forEach {
                it.writeToParcel(p, flags)
            }
        }

        p.writeInt(skipNewStoryPage)
        if (openStoryInfo == null) {
            p.writeInt(0)
        } else {
            //1: 不为空
            p.writeInt(1)
            openStoryInfo?.writeToParcel(p, flags)
        }
        p.writeString(displayRoleStatus)
        p.writeString(hotValue)
        if (storyPermission == null) {
            p.writeInt(0)
        } else {
            //1: 不为空
            p.writeInt(1)
            storyPermission?.writeToParcel(p, flags)
        }
        if (firstExpandModule == null) {
            p.writeInt(0)
        } else {
            //1: 不为空
            p.writeInt(1)
            firstExpandModule?.writeToParcel(p, flags)
        }
        if (tagNewHotImageDiscover == null) {
            p.writeInt(0)
        } else {
            //1: 不为空
            p.writeInt(1)
            tagNewHotImageDiscover?.writeToParcel(p, flags)
        }
        if (aiVideoWrap == null) {
            p.writeInt(0)
        } else {
            //1: 不为空
            p.writeInt(1)
            aiVideoWrap?.writeToParcel(p, flags)
        }
        if (aiLovInfo == null) {
            p.writeInt(0)
        } else {
            //1: 不为空
            p.writeInt(1)
            aiLovInfo?.writeToParcel(p, flags)
        }

        if (tagDescHighLight == null) {
            p.writeInt(0)
        } else {
            //1: 不为空
            p.writeInt(1)
            tagDescHighLight?.writeToParcel(p, flags)
        }

        // searchType and keyWord have no SerializedName and are set outside the JSON mapping. They
        // are still parcelled, as the last two values.
        p.writeString(searchType)
        p.writeString(keyWord)
    }

    // These constants are the raw codes that the query methods above compare against.
    companion object {
        /**
         * ROLE_SHARE is also the default publicStatus.
         */
        const val ROLE_SHARE = 1 // 共享
        const val ROLE_PRIVATE = 0 // 私人可用
        const val ROLE_PUBLIC = 2  // 公开可用

        /**
         * The codes from STATUS_IN_REVIEW to STATUS_DELETED share one number space with different
         * meanings, so a new code must not reuse one of these values.
         */
        const val STATUS_IN_REVIEW = 2  // 准备审核/审核中
        const val EDIT_STATUS_DISABLE = -99  // 不可编辑
        const val STATUS_REVIEW_REJECTED = 5 // 审核拒绝
        const val STATUS_DELETED = -100 // 已删除

        const val CHAR_TYPE_UGC = 1
        const val CHAR_TYPE_PUGC = 2

        @JvmField
        val CREATOR: Parcelable.Creator<AiRoleMember> = AiRoleMemberCreator()
    }

    // Rebuilds the record by calling the constructor with positional arguments. Each argument's
    // read must line up with the parameter at that position and with the matching write in
    // writeToParcel.
    class AiRoleMemberCreator : Parcelable.Creator<AiRoleMember> {
        override fun createFromParcel(p: Parcel): AiRoleMember {
            // Kotlin evaluates arguments left to right, so the reads below consume the parcel in
            // the order they appear. Moving one argument shifts every read after it.
            return AiRoleMember(
                p.readLong(),
                p.readLong(),
                p.readInt(),
                p.readString(),
                if (p.readInt() == 0) null else Member.CREATOR.createFromParcel(p),
                if (p.readInt() == 0) null else Member.CREATOR.createFromParcel(p),
                p.readInt(),
                p.readString(),
                p.readString(),
                p.readString(),
                p.readString(),
                p.readString(),
                p.readString(),
                p.readString(),
                if (p.readInt() == 0) null else p.readLong(),
                p.readString(),
                p.readInt(),
                if (p.readInt() == 0) null else {
                    // The count is read only when the flag is non-zero; each of the following
                    // reads then consumes one element.
                    val size = p.readInt()
                    mutableListOf<AiRoleExtInfo>().apply {
                        repeat(size) {
                            add(AiRoleExtInfo.CREATOR.createFromParcel(p))
                        }
                    }
                },
                p.createStringArrayList(),
                p.createStringArrayList(),
                p.createStringArrayList(),
                p.readString(),
                p.readString(),
                p.readString(),
                p.readString(),
                p.readString(),
                p.readString(),
                p.readString(),
                if (p.readInt() == 0) null else AiRoleRelation.CREATOR.createFromParcel(p),
                if (p.readInt() == 0) null else DescAudioText.CREATOR.createFromParcel(p),
                p.readInt() != 0,
                p.readInt() != 0,
                p.readInt(),
                if (p.readInt() == 0) null else {
                    // This second int exists only when the flag was 1, and any non-zero value
                    // reads back as true.
                    val int = p.readInt()
                    int != 0
                },
                if (p.readInt() == 0) null else AiRoleRelation.CREATOR.createFromParcel(p),
                if (p.readInt() == 0) null else AiRoleRelation.CREATOR.createFromParcel(p),
                if (p.readInt() == 0) null else TokenBalanceRet.CREATOR.createFromParcel(p),
                p.readInt(),
                p.readString(),
                p.readInt(),
                p.readString(),
                p.readInt(),
                p.readInt(),
                p.readInt(),
                p.readString(),
                p.readInt(),
                p.readInt() != 0,
                p.readInt(),
                if (p.readInt() == 0) null else AiRankHonorInfo.CREATOR.createFromParcel(p),
                if (p.readInt() == 0) null else AiAvatarFrameInfo.CREATOR.createFromParcel(p),
                p.readString(),
                p.readInt(),
                p.readString(),
                p.readInt(),
                if (p.readInt() == 0) null else AiRecordCounter.CREATOR.createFromParcel(p),
                if (p.readInt() == 0) null else LittlePhoneInfo.CREATOR.createFromParcel(p),
                if (p.readInt() == 0) null else {
                    // Reads sceneInfoList the same way as the extension list: flag, count, then
                    // that many SceneInfo records.
                    val size = p.readInt()
                    mutableListOf<SceneInfo>().apply {
                        repeat(size) {
                            add(SceneInfo.CREATOR.createFromParcel(p))
                        }
                    }
                },
                if (p.readInt() == 0) null else SceneInfo.CREATOR.createFromParcel(p),
                if (p.readInt() == 0) null else {
                    val size = p.readInt()
                    mutableListOf<SceneInfo>().apply {
                        repeat(size) {
                            add(SceneInfo.CREATOR.createFromParcel(p))
                        }
                    }
                },
                p.readInt(),
                if (p.readInt() == 0) null else OpenStoryInfo.CREATOR.createFromParcel(p),
                p.readString(),
                p.readString(),
                if (p.readInt() == 0) null else StoryPermission.CREATOR.createFromParcel(p),
                if (p.readInt() == 0) null else AiRoleExtInfo.CREATOR.createFromParcel(p),
                if (p.readInt() == 0) null else ImageSourceEasy.CREATOR.createFromParcel(p),
                if (p.readInt() == 0) null else AIVideoWrap.CREATOR.createFromParcel(p),
                if (p.readInt() == 0) null else AiLovInfo.CREATOR.createFromParcel(p),
                if (p.readInt() == 0) null else CommonHighLightContent.CREATOR.createFromParcel(p),
                p.readString(),
                p.readString()
            )
        }

        /**
         * Returns an array of the requested size with every slot null, for Parcel to fill.
         */
        override fun newArray(size: Int): Array<AiRoleMember?> {
            return arrayOfNulls<AiRoleMember?>(size)
        }

    }
}
