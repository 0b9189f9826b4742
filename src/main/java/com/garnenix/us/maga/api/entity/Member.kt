/*
 * Holds one member's profile as Gson parses it from server JSON, and carries it between Android
 * components as a Parcelable. The constructor fields map JSON keys through SerializedName. The
 * methods turn the server's integer flags into boolean checks, and a second set of properties and
 * JvmName-renamed functions exposes the same values under other names. writeToParcel and
 * CREATOR.createFromParcel must stay in lock-step: both handle every constructor field in the same
 * order, with an int marker before each nullable object and a size before each list.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.api.entity.maga.account.ForbidDimension
import com.garnenix.us.maga.api.entity.maga.media.ImgUrlStruct
import com.garnenix.us.maga.api.entity.maga.member.Medal
import com.garnenix.us.maga.api.entity.maga.member.MoverInfo
import com.garnenix.us.maga.api.entity.maga.member.Tiara
import com.garnenix.us.maga.ui.member.entity.UserEditLimitPermission
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import unnamed.Epauleted

/**
 * Every constructor parameter has a default, so Gson and callers can build a Member from only the
 * fields they have; id accepts "id", "mid" or "_id" from the JSON. notifyMemberCnt, showReviews
 * and showLikedPosts carry Expose with both flags false, yet all three are still parcelled, and
 * the last two default to 1, so a Member built without them reads as showing reviews and liked
 * posts.
 */
class Member(
    @SerializedName(value = "id", alternate = ["mid","_id"])
    val id: Long = 0,
    @SerializedName("oid")
    val appUserId: String? = "",
    @SerializedName("ai_id")
    val aiRoleId: Long = 0,
    @SerializedName("avatar_urls")
    val avatarUrl: ImgUrlStruct? = null,
    @SerializedName("cover_urls")
    var coverUrl: ImgUrlStruct? = null,
    @SerializedName("epaulet")
    val epaulet: ForbidDimension? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("sign")
    var sign: String? = null,
    @SerializedName("home_page")
    private val homePage: String? = null,
    @SerializedName("source")
    private val source: String? = null,
    @SerializedName("avatar")
    var avatar: Long = 0,
    @SerializedName("cover")
    var cover: Long = 0,
    @SerializedName("phone")
    var phone: String? = null,
    @SerializedName("atts")
    val atts: Long = 0,
    @SerializedName("atted")
    var atted: Int = 0,
    @SerializedName("fans")
    val fans: Long = 0,
    @SerializedName("likes")
    private val likes: Long = 0,
    @SerializedName("isbind")
    var isBindPhone: Int = 0,
    @SerializedName("isreg")
    val isreg: Int = 0,
    @SerializedName("gender")
    val gender: Int = 0,
    @SerializedName("opentype")
    val opentype: Int = 0,
    @SerializedName("ct")
    private val ct: Long = 0L,
    @SerializedName("googleid")
    private val googleId: String? = null,
    @SerializedName("facebookid")
    private val facebookId: String? = null,
    @SerializedName("up")
    private val likeCount: Long = 0L,
    @SerializedName("birth")
    var birthTimestamp: Long = 0L,
    @SerializedName("birth_from_age")
    val birthFromAge: Long = 0L,
    @SerializedName("age")
    private val age: Int = 0,
    @SerializedName("recs")
    private val postRecs: Long = 0L,
    @SerializedName("gender_modify_enable")
    var genderModifyEnable: Boolean = false,
    @SerializedName("birth_modify_enable")
    var birthModifyEnable: Boolean = false,
    @SerializedName("mover_info")
    private val moverInfo: MoverInfo? = null,
    @SerializedName("badge_list")
    val medals: List<Medal>? = null,
    @SerializedName("pw")
    var password: String? = null,
    @SerializedName("assets")
    private val tiara: Tiara? = null,
    @SerializedName("cocoid")
    val cocoId: String? = null,
    @Expose(deserialize = false, serialize = false)
    var notifyMemberCnt: Int = 0,
    @SerializedName("account_login_number")
    private val accountNumber: String? = null,
    @SerializedName("official")
    val isOfficial: Int = 0,
    @SerializedName("ext")
    val extMemberInfo: String? = null,
    @SerializedName("block")
    var isBlock: Int = 0,
    @SerializedName("del_flag")
    private val isDelFlag: Int = 0,
    @SerializedName("del_drtime")
    private val delEndTime: Long = 0,
    @SerializedName("position")
    private val position: Position? = null,
    @SerializedName("is_rec_user")
    private val isSendGodReviewUser: Int = 0,
    @SerializedName("is_vote_user")
    private val canVote: Int = 0,
    @SerializedName("is_teenager")
    var isTeenager: Int = 0,
    @SerializedName("is_real_name_authentication")
    var isIdentityAuthed: Int = 0,
    @SerializedName("chat_token_config")
    val tokenData: TokenConfig? = null,
    @SerializedName("private_role_info")
    val privateRoleInfo: PrivateRoleInfo? = null,
    @SerializedName("banner_list")
    val bannerList: List<Banner>? = null,
    @SerializedName("peng_code")
    private val pengCode: String = "",
    @SerializedName("spam_info")
    private val reviewStatus: ReviewStatus? = null,
    @SerializedName("is_set_pw")
    var isPwSet: Int = 0,
    @SerializedName("compliance_edit_limit")
    val userEditLimitPermission: UserEditLimitPermission? = null,
    @Expose(serialize = false, deserialize = false)
    var showReviews: Int = 1,
    @Expose(serialize = false, deserialize = false)
    var showLikedPosts: Int = 1
) : Parcelable, Epauleted {
    /** The name the Me page reads the chat token settings under. */
    val tokenConfig get() = tokenData


    /** The kind of account; 2 is an account without a member page. Not parcelled. */
    @SerializedName("account_type")
    var accountType: Long = 0L

    // Only presence counts here, so an epaulet whose status is not 1 still makes this true, unlike
    // isShown.
    override fun hasEpaulet(): Boolean {
        return epaulet != null
    }

    // The avatar shows the epaulet's image while the epaulet is active.
    override fun getUrl(): String? = epaulet?.getImageUrl()

    // True only when the epaulet's status is 1 and its image URL is non-null and non-empty; for
    // example, status 1 with an empty URL gives false.
    override fun isShown(): Boolean = isEpauletActive() && !getUrl().isNullOrEmpty()

    // Falls back to an empty string when there is no epaulet or its text is null, so callers never
    // receive null.
    override fun getEpauletText(): String {
        return epaulet?.getText() ?: ""
    }

    // Stores the raw integer as given, with no range check.
    fun setPhoneBindState(state: Int) {
        isBindPhone = state
    }

    /**
     * 头像是否在审核
     */
    fun isAvatarInReview(): Boolean {
        // A missing reviewStatus counts as not in review, since null == 1 is false; the name and
        // sign checks below follow the same rule.
        return reviewStatus?.avatarInReview == 1
    }

    /**
     * 是否被拉黑
     */
    fun isBlocked(): Boolean {
        // Only the value 1 counts, so 0, 2 or any other integer reads as not blocked.
        return isBlock == 1
    }

    // Gender is an int code: 2 is female here, 1 is male in isMale, and anything else is unknown.
    fun isFemale(): Boolean {
        return gender == 2
    }

    /**
     * 是否已被关注
     */
    fun isAtted(): Boolean {
        // Both 1 and 2 count as followed; 0 or any other value does not.
        return atted == 1 || atted == 2
    }

    // Covers 0 and every code other than 1 or 2; for example, gender 3 gives true.
    fun isGenderUnknown(): Boolean {
        return !isMale() && !isFemale()
    }

    // True if any one of the name, avatar or sign review flags is 1.
    fun isUnderReview(): Boolean {
        return isNameInReview() || isAvatarInReview() || isSignInReview()
    }

    fun isMale(): Boolean {
        return gender == 1
    }

    fun isNameInReview(): Boolean {
        return reviewStatus?.nameInReview == 1
    }

    // Only isOfficial value 2 counts here; other non-zero values are not treated as VIP.
    fun isOfficialVip(): Boolean {
        return isOfficial == 2
    }

    // Compares against the id MagaUsage returns; a Member left at the default id 0 matches only if
    // that call also returns 0.
    fun isCurrentUser(): Boolean {
        return id == MagaUsage.getMemberId()
    }

    // A null epaulet gives false, because null == 1 is false.
    fun isEpauletActive(): Boolean {
        return epaulet?.getStatus() == 1
    }

    // Both display switches default to 1, so they read as on unless set to some other value.
    fun isShowLikedPosts() = showLikedPosts == 1

    fun isShowReviews() = showReviews == 1

    fun isSignInReview(): Boolean {
        return reviewStatus?.signInReview == 1
    }

    // The function and the Int property share the name isTeenager; Kotlin tells them apart by the
    // call parentheses.
    fun isTeenager(): Boolean {
        return isTeenager == 1
    }

    fun isIdentityVerified(): Boolean {
        return isIdentityAuthed == 1
    }

    // Callers also read the checks above as properties (member.isMale); the JVM names keep the two
    // forms apart.
    val isAvatarInReview @JvmName("avatarInReviewValue") get() = isAvatarInReview()
    val isBlocked @JvmName("blockedValue") get() = isBlocked()
    val isAtted @JvmName("attedValue") get() = isAtted()
    val isGenderUnknown @JvmName("genderUnknownValue") get() = isGenderUnknown()
    val isUnderReview @JvmName("underReviewValue") get() = isUnderReview()
    val isMale @JvmName("maleValue") get() = isMale()
    val isNameInReview @JvmName("nameInReviewValue") get() = isNameInReview()
    val isOfficialVip @JvmName("officialVipValue") get() = isOfficialVip()
    val isCurrentUser @JvmName("currentUserValue") get() = isCurrentUser()
    val isShowLikedPosts @JvmName("showLikedPostsValue") get() = isShowLikedPosts()
    val isShowReviews @JvmName("showReviewsValue") get() = isShowReviews()
    val isSignInReview @JvmName("signInReviewValue") get() = isSignInReview()
    // Some callers use the getter/setter forms.
    @JvmName("attedSet") fun setAtted(value: Int) { atted = value }
    // The post page's names for the follow state.
    val isFollowing: Boolean get() = isAtted()
    // Reads and writes atted directly, so setting it to 1 or 2 makes isAtted and isFollowing true.
    var followState: Int
        get() = atted
        set(value) { atted = value }
    // name is a public var, whose getter already compiles to getName on the JVM, so this function
    // needs its own JvmName; the renamed functions below avoid the same clash with their
    // properties.
    @JvmName("nameCall") fun getName() = name
    /** The name shown for the member; empty when it has none. */
    fun displayName(): String = name.orEmpty()
    @JvmName("genderCall") fun getGender() = gender
    @JvmName("avatarCall") fun getAvatar() = avatar
    // The post page names the avatar image id avatarId.
    val avatarId get() = avatar
    @JvmName("avatarUrlCall") fun getAvatarUrl() = avatarUrl
    // The web pages name the avatar image struct avatarStruct.
    val avatarStruct: ImgUrlStruct? get() = avatarUrl
    @JvmName("idCall") fun getId() = id
    @JvmName("medalsCall") fun getMedals() = medals
    // Chat pages name the member's id mid and its AI role id roleId.
    val mid get() = id
    // The message report popup names it uid.
    val uid get() = id
    // roleId and fromUid both return aiRoleId, while mid, uid and chatId all return id, so each
    // alias always follows its source field.
    val roleId get() = aiRoleId
    // The AI role profile names the role's member id chatId and its AI role id fromUid.
    val chatId get() = id
    val fromUid get() = aiRoleId
    // The setter is renamed because genderModifyEnable's own setter already compiles to
    // setGenderModifyEnable, which this property's setter would otherwise also produce; the same
    // holds for the birth flag below.
    var isGenderModifyEnable: Boolean
        get() = genderModifyEnable
        @JvmName("markGenderModifyEnable") set(value) { genderModifyEnable = value }
    var isBirthModifyEnable: Boolean
        get() = birthModifyEnable
        @JvmName("markBirthModifyEnable") set(value) { birthModifyEnable = value }

    // Returns 0 because no file descriptors are written into the parcel.
    override fun describeContents() = 0

    // The write order is the wire format. createFromParcel reads the same fields in the same
    // sequence, so any field that is added, removed or reordered must change identically in both
    // places, or every later read shifts.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(appUserId)
        parcel.writeLong(aiRoleId)
        // Each nullable object gets an int marker first: 0 alone for null, or 1 followed by the
        // object's own fields.
        if (avatarUrl == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            avatarUrl.writeToParcel(parcel, flags)
        }
        if (coverUrl == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // coverUrl is a var, so Kotlin cannot smart-cast it after the null check and needs !!
            // here, unlike the val fields.
            coverUrl!!.writeToParcel(parcel, flags)
        }
        if (epaulet == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            epaulet.writeToParcel(parcel, flags)
        }
        parcel.writeString(name)
        parcel.writeString(sign)
        parcel.writeString(homePage)
        parcel.writeString(source)
        parcel.writeLong(avatar)
        parcel.writeLong(cover)
        parcel.writeString(phone)
        parcel.writeLong(atts)
        parcel.writeInt(atted)
        parcel.writeLong(fans)
        parcel.writeLong(likes)
        parcel.writeInt(isBindPhone)
        parcel.writeInt(isreg)
        parcel.writeInt(gender)
        parcel.writeInt(opentype)
        parcel.writeLong(ct)
        parcel.writeString(googleId)
        parcel.writeString(facebookId)
        parcel.writeLong(likeCount)
        parcel.writeLong(birthTimestamp)
        parcel.writeLong(birthFromAge)
        parcel.writeInt(age)
        parcel.writeLong(postRecs)
        // Booleans travel as ints, 1 for true and 0 for false; the reader treats any non-zero
        // value as true.
        parcel.writeInt(if (genderModifyEnable) 1 else 0)
        parcel.writeInt(if (birthModifyEnable) 1 else 0)
        if (moverInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            moverInfo.writeToParcel(parcel, flags)
        }
        // A list writes the marker, then the element count, then each element; a list of two
        // medals writes 1, 2 and then both medals.
        if (medals == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(medals.size)
            medals.forEach { it.writeToParcel(parcel, flags) }
        }
        parcel.writeString(password)
        if (tiara == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            tiara.writeToParcel(parcel, flags)
        }
        parcel.writeString(cocoId)
        // notifyMemberCnt is parcelled even though Gson skips it.
        parcel.writeInt(notifyMemberCnt)
        parcel.writeString(accountNumber)
        parcel.writeInt(isOfficial)
        parcel.writeString(extMemberInfo)
        parcel.writeInt(isBlock)
        parcel.writeInt(isDelFlag)
        parcel.writeLong(delEndTime)
        if (position == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            position.writeToParcel(parcel, flags)
        }
        parcel.writeInt(isSendGodReviewUser)
        parcel.writeInt(canVote)
        parcel.writeInt(isTeenager)
        parcel.writeInt(isIdentityAuthed)
        if (tokenData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            tokenData.writeToParcel(parcel, flags)
        }
        if (privateRoleInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            privateRoleInfo.writeToParcel(parcel, flags)
        }
        if (bannerList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(bannerList.size)
            bannerList.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(pengCode)
        if (reviewStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            reviewStatus.writeToParcel(parcel, flags)
        }
        parcel.writeInt(isPwSet)
        if (userEditLimitPermission == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            userEditLimitPermission.writeToParcel(parcel, flags)
        }
        // accountType is not written, so it comes back as 0 after unparcelling.
        parcel.writeInt(showReviews)
        parcel.writeInt(showLikedPosts)
    }

    // Named CREATOR so Android finds it as the static Parcelable.Creator field; it reads exactly
    // the sequence writeToParcel writes.
    companion object CREATOR : Parcelable.Creator<Member> {
        override fun createFromParcel(parcel: Parcel): Member {
            val id = parcel.readLong()
            val appUserId = parcel.readString()
            val aiRoleId = parcel.readLong()
            // A marker of 0 means the writer saw null; any other value means the nested object
            // follows and is read next.
            val avatarUrl = if (parcel.readInt() == 0) null else ImgUrlStruct.createFromParcel(parcel)
            val coverUrl = if (parcel.readInt() == 0) null else ImgUrlStruct.createFromParcel(parcel)
            val epaulet = if (parcel.readInt() == 0) null else ForbidDimension.createFromParcel(parcel)
            val name = parcel.readString()
            val sign = parcel.readString()
            val homePage = parcel.readString()
            val source = parcel.readString()
            val avatar = parcel.readLong()
            val cover = parcel.readLong()
            val phone = parcel.readString()
            val atts = parcel.readLong()
            val atted = parcel.readInt()
            val fans = parcel.readLong()
            val likes = parcel.readLong()
            val isBindPhone = parcel.readInt()
            val isreg = parcel.readInt()
            val gender = parcel.readInt()
            val opentype = parcel.readInt()
            val ct = parcel.readLong()
            val googleId = parcel.readString()
            val facebookId = parcel.readString()
            val likeCount = parcel.readLong()
            val birthTimestamp = parcel.readLong()
            val birthFromAge = parcel.readLong()
            val age = parcel.readInt()
            val postRecs = parcel.readLong()
            // Any non-zero int becomes true.
            val genderModifyEnable = parcel.readInt() != 0
            val birthModifyEnable = parcel.readInt() != 0
            val moverInfo = if (parcel.readInt() == 0) null else MoverInfo.createFromParcel(parcel)
            // An empty list (marker 1, size 0) comes back as an empty list, not null, and a null
            // list stays null; bannerList below follows the same rule.
            val medals = if (parcel.readInt() == 0) null else mutableListOf<Medal>().also {
                val size = parcel.readInt()
                for (index in 0 until size) {
                    it.add(Medal.createFromParcel(parcel))
                }
            }
            val password = parcel.readString()
            val tiara = if (parcel.readInt() == 0) null else Tiara.createFromParcel(parcel)
            val cocoId = parcel.readString()
            val notifyMemberCnt = parcel.readInt()
            val accountNumber = parcel.readString()
            val isOfficial = parcel.readInt()
            val extMemberInfo = parcel.readString()
            val isBlock = parcel.readInt()
            val isDelFlag = parcel.readInt()
            val delEndTime = parcel.readLong()
            val position = if (parcel.readInt() == 0) {
                null
            } else {
                Position.CREATOR.createFromParcel(parcel)
            }
            val isSendGodReviewUser = parcel.readInt()
            val canVote = parcel.readInt()
            val isTeenager = parcel.readInt()
            val isIdentityAuthed = parcel.readInt()
            val tokenData = if (parcel.readInt() == 0) null else TokenConfig.createFromParcel(parcel)
            // PrivateRoleInfo is read through the parcelize-generated creator, unlike the other
            // nested types.
            val privateRoleInfo = if (parcel.readInt() == 0) null else kotlinx.parcelize.parcelableCreator<PrivateRoleInfo>().createFromParcel(parcel)
            val bannerList = if (parcel.readInt() == 0) null else mutableListOf<Banner>().apply {
                val size = parcel.readInt()
                for (index in 0 until size) {
                    add(Banner.CREATOR.createFromParcel(parcel))
                }
            }
            val pengCode = parcel.readString()
            val reviewStatus = if (parcel.readInt() == 0) null else ReviewStatus.CREATOR.createFromParcel(parcel)
            val isSetPw = parcel.readInt()
            val userEditLimitPermission = if (parcel.readInt() == 0) {
                null
            } else {
                UserEditLimitPermission.CREATOR.createFromParcel(parcel)
            }
            val showReviews = parcel.readInt()
            // Read into showLikeReviews but passed in the showLikedPosts slot, which matches the
            // last value written.
            val showLikeReviews = parcel.readInt()
            // The arguments are positional and must follow the constructor's parameter order;
            // isSetPw fills isPwSet, and accountType is left at its default of 0.
            return Member(
                id, appUserId, aiRoleId, avatarUrl, coverUrl,
                epaulet, name, sign, homePage, source,
                avatar, cover, phone, atts, atted, fans, likes, isBindPhone, isreg, gender, opentype, ct,
                googleId, facebookId, likeCount, birthTimestamp, birthFromAge, age, postRecs,
                genderModifyEnable, birthModifyEnable, moverInfo, medals, password,
                tiara, cocoId, notifyMemberCnt, accountNumber,
                isOfficial, extMemberInfo, isBlock, isDelFlag, delEndTime,
                position, isSendGodReviewUser, canVote,
                isTeenager, isIdentityAuthed, tokenData, privateRoleInfo, bannerList, pengCode, reviewStatus,
                isSetPw,userEditLimitPermission,
                showReviews, showLikeReviews
            )
        }

        /**
         * Returns an array of the requested size with every slot null, as Parcelable.Creator
         * requires.
         */
        override fun newArray(size: Int): Array<Member?> {
            return arrayOfNulls(size)
        }
    }
}
