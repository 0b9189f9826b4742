/*
 * Holds the signed-in member for the rest of the app. A Member is kept in memory in cachedMember
 * and saved as JSON under "key_xc_profile" in the Usage preferences. getMember loads that JSON
 * lazily, and the id, name, VIP and verification checks are all built on it. updateProfile keeps
 * the latest MyProfileData in memory and passes its memberInfo to saveMember. clearProfile drops
 * both the cache and the stored JSON, so later reads find no member until saveMember runs again.
 */
package com.garnenix.us.maga

import android.content.SharedPreferences
import android.text.TextUtils
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.MyProfileData
import com.garnenix.us.maga.ui.auth.AuthManager
import unnamed.JsonUtils
import unnamed.Logger2

object MagaUsage {
    /** The phone number of the last phone login; cleared on logout. */
    var loginPhoneNumber: String? = null
    val instance get() = this

    // Property forms of getMember()/getMemberId()/getUsagePreferences(), as many callers read them.
    @get:JvmName("memberValue") val member: Member? get() = getMember()
    /**
     * Each JvmName stops a property getter from clashing on the JVM with the function of the same
     * name, e.g. memberId's default getter getMemberId() against fun getMemberId().
     */
    @get:JvmName("memberIdValue") val memberId: Long get() = getMemberId()
    @get:JvmName("memberNameValue") val memberName: String get() = getMemberName()
    @get:JvmName("usagePreferencesValue") val usagePreferences: SharedPreferences get() = getUsagePreferences()

    private var profile: MyProfileData? = null

    private var cachedMember: Member? = null


    @JvmStatic
    fun isVipMember(): Boolean {
        // With no member, isProfileIncomplete is false and getMember is null, so the result is
        // false; with a member, it is true only when the profile is complete and isBindPhone is
        // exactly 1.
        if (isProfileIncomplete()){
            return false
        }
        val member = getMember()
        return member?.isBindPhone == 1
    }

    @JvmStatic
    fun isProfileIncomplete(): Boolean {
        // No member counts as complete (false); a member whose id is 0 or negative, which
        // saveMember can still cache, or whose isreg is 0 counts as incomplete.
        return getMember()?.let {
            getMemberId() <= 0 || it.isreg == 0
        } ?: false
    }

    @JvmStatic
    /** The post page's name for the signed-in member's id. */
    fun myMemberId(): Long = getMemberId()

    /**
     * Returns 0 when there is no member, so 0 stands for "nobody signed in" in isCurrentMember and
     * in getUserPreferences' file names.
     */
    fun getMemberId(): Long {
        if (getMember() != null) {
            return getMember()!!.id
        }
        return 0L
    }

    @JvmStatic
    fun getMemberName(): String {
        // Falls back to "" both when there is no member and when the member's name is null.
        return getMember()?.name?.let {
            it
        } ?: run {
            ""
        }
    }


    // Some callers read it as a property.
    val isLoggedIn: Boolean
        /**
         * The JvmName keeps this getter from clashing with fun isLoggedIn(), which has the same
         * JVM signature.
         */
        @JvmName("isLoggedInProperty") get() = isLoggedIn()

    @JvmStatic
    fun isLoggedIn(): Boolean {
        // Asks AuthManager rather than the cached member, so this result can differ from
        // getMember() != null.
        return AuthManager.instance.isLoggedIn()
    }

    fun clearProfile() {
        cachedMember = null
        Logger2.info("MamaUsage","clearProfile")
        // After this, getMember finds no stored JSON and returns null until saveMember is called
        // again.
        getUsagePreferences().edit().remove("key_xc_profile").apply()
    }

    fun getAccountPhone(): String? {

        // The phone is taken in a fixed order: accountInfo.phoneNumber, then memberInfo.phone,
        // then the cached member's phone, and null when none of them is set.
        profile?.accountInfo?.phoneNumber?.let { phoneNumner ->
            return phoneNumner
        }

        profile?.memberInfo?.phone?.let { phoneNumner ->
            return phoneNumner
        }

        return getMember()?.phone

    }

    fun <T> getJsonValue(key: String, cls: Class<T>): T? {
        try {
            val jsonString = getUsagePreferences().getString(key, null)
            // A missing key and a stored empty string both end in null without parsing; a parse
            // failure is printed and also returns null.
            if (!TextUtils.isEmpty(jsonString)) {
                return JsonUtils.fromJson(
                    jsonString,
                    cls
                )
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Synchronized so that two threads cannot both find the cache empty and each load and cache a
     * member at the same time.
     */
    @Synchronized
    fun getMember(): Member? {
        if (cachedMember == null) {

            val json = getJsonValue("key_xc_profile", Member::class.java)
            // A stored member with id 0 or below is not cached, so every call reads the
            // preferences again until a member with a positive id is saved.
            if (json != null && json.id > 0) {
                cachedMember = json
                Logger2.info("MamaUsage",JsonUtils.toJsonString(json))
            } else {
                Logger2.info("MamaUsage",JsonUtils.toJsonString(cachedMember))
            }
        }
        return cachedMember

    }

    fun getMaskedPhone(): String {

        // With no phone at all, maskPhone("") returns "".
        return maskPhone(getAccountPhone() ?: "")

    }

    fun maskPhone(phoneNum: String): String {
        var result = phoneNum
        if (!TextUtils.isEmpty(phoneNum)) {
            // Only numbers longer than 7 characters are masked, by keeping the first 3 characters
            // and everything from index 7 on: "12345678901" becomes "123****8901", and "12345678"
            // becomes "123****8". Shorter input is returned unchanged.
            if (phoneNum.length > 7) {
                val head = phoneNum.substring(0, 3)
                val tail = phoneNum.substring(7)
                result = "$head****$tail"
            }
        }
        return result
    }

    fun getUsagePreferences(): SharedPreferences {
       return UiConfig.getPreferences(MagaSharedPreferences.Usage)
    }


    /** The activity [context] belongs to, or null (see UiHelper.findActivity). */
    fun findActivity(context: android.content.Context?): android.app.Activity? = UiHelper.findActivity(context)

    fun isCurrentMember(mid: Long?): Boolean {
        val memberId = getMemberId()
        // A null mid never matches; with no member the id is 0, so only a mid of 0 matches then.
        return mid != null && mid == memberId
    }

    fun isHttpsAllowed(): Boolean {
        return getUsagePreferences().getBoolean("key_allow_Https", false)
    }

    /** Whether https URLs are allowed (the debug screen's switch), as a property. */
    var allowedHttpsUrls: Boolean
        get() = isHttpsAllowed()
        set(value) = setHttpsAllowed(value)



    fun needsVerification(): Boolean {
        // No member means no verification is needed; with a member, true only when gender is
        // neither 1 nor 2.
        val member1 = getMember() ?: return false
        if (member1.gender != 1 &&
            member1.gender != 2
        ) return true
        return false
    }

    fun clearCache() {
    }

    fun setChatPrivacy(privacy: Int) {
        // These setters change only the profile held in memory, do nothing when it or its
        // accountInfo is null, and are not written to preferences.
        profile?.chatPrivacy = privacy
    }


    fun setPhoneNumber(phoneNumber: String?) {
        profile?.accountInfo?.phoneNumber = phoneNumber
    }

    fun setHttpsAllowed(allowed: Boolean) {
        getUsagePreferences().edit().putBoolean("key_allow_Https", allowed).apply()
    }

    fun saveMember(member: Member) {
        // The cache is set before the asynchronous apply(), so getMember returns the new member at
        // once, even before the write reaches disk.
        cachedMember = member
        Logger2.info("MamaUsage",JsonUtils.toJsonString(member))

        getUsagePreferences().edit().putString("key_xc_profile", JsonUtils.toJsonString(member))
            .apply()
    }


    fun updateProfile(newProfile: MyProfileData?) {
        // A null profile replaces the held one, but the cached and stored member stay as they
        // were.
        profile = newProfile
        newProfile?.memberInfo?.let {
            //会写入uid到本地文件
            saveMember(it)
        }
    }


}
