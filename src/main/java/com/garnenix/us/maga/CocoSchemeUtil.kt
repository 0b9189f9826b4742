/*
 * Routes app links to screens: a "pengpeng" link's host picks one handler, while http and https
 * links go to the in-app browser or to an outside app. Every public entry point ends in
 * dispatchScheme, which needs an Activity to start from and returns false when it rejects a link.
 * The openScheme forms find that Activity from a Context or from the top of ActivityStack. Each
 * handler reads its query parameters, checks the ids it needs, then starts an Activity, posts a
 * tab-switch event, or, for chat links, starts a coroutine that looks up the session first. A
 * non-numeric id read before any coroutine starts throws inside dispatchScheme's try block, so the
 * call logs the error and returns false.
 */
package com.garnenix.us.maga

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.Review
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.login.PhoneLoginActivity
import com.garnenix.us.maga.ui.identity.IdentitySelectHalfActivity
import com.garnenix.us.maga.ui.identity.service.IdentityRepository
import com.garnenix.us.maga.ui.maga.post.CommentDetail
import com.garnenix.us.maga.ui.maga.post.PostSlideDetailActivity
import com.garnenix.us.maga.ui.member.EditProfileActivity
import com.garnenix.us.maga.ui.member.MemberActivity
import com.garnenix.us.maga.ui.member.MemberPostCommentActivity
import com.garnenix.us.maga.ui.member.airole.AiRoleMemberActivity
import com.garnenix.us.maga.ui.member.other.OtherMemberProfileActivity
import com.garnenix.us.maga.ui.message.chat.biz.service.ChatSessionHelper
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.openChatGroupChatPage
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.openChatPage
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.openLittlePhoneChatPage
import com.garnenix.us.maga.ui.message.chat.setting.bg.ActivityChatBgSetting
import com.garnenix.us.maga.ui.message.entity.PushJumpData
import com.garnenix.us.maga.ui.pengchuanarea.AiAreaActivity
import com.garnenix.us.maga.ui.rank.AiRankActivity
import com.garnenix.us.maga.ui.story.page.AiStoryActivity
import com.garnenix.us.maga.ui.tabs.Tab
import com.garnenix.us.maga.ui.task.recharge.RechargeRecordActivity
import com.garnenix.us.maga.ui.topic.TopicDetailActivity
import com.garnenix.us.maga.ui.webview.BrowserActivity
import com.garnenix.us.maga.util.launchPublishActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import unnamed.ActivityStack
import unnamed.ChatSwitchHomeEvent
import unnamed.ChatSwitchMapEvent
import unnamed.ChatSwitchMeTabEvent
import unnamed.ChatSwitchMessageEvent
import unnamed.Event2
import unnamed.EventBus
import unnamed.Logger2
import unnamed.ResultObserver
import unnamed.TabSwitchEvent
import unnamed.ToastUtils
import unnamed.TypeFlags
import unnamed.dismissLoadingDialog
import unnamed.launch
import unnamed.showLoadingDialog
import java.net.URLDecoder

/**
 * A singleton, so the repository below is created once and shared by all calls.
 */
object CocoSchemeUtil {

    /**
     * Shared by every chat link. Only dispatchChatSession uses it, to ask whether an identity card
     * should be shown when no session with that member exists yet.
     */
    private val identityRepository = IdentityRepository()

    /**
     * scheme指向的落地页
     */
    @JvmStatic
    fun openScheme(target: String?) {
        // With no Context, the top activity of ActivityStack is used and from stays null.
        openSchemeFrom(target)
    }

    /** Opens a link (a scheme or a web address) from [context]; false when nothing opened. */
    @JvmStatic
    fun openUrl(context: Context, url: String?): Boolean = openScheme(context, url)

    /** Opens [scheme] from [context]'s activity (else the top one); false when nothing opened. */
    @JvmStatic
    fun openScheme(context: Context, scheme: String?): Boolean {
        // Prefers the activity behind context and falls back to the top of ActivityStack. With
        // neither, it returns false without parsing the link.
        val activity = UiConfig.findActivity(context) ?: ActivityStack.topActivity ?: return false
        // Passes an empty from, while openSchemeFrom passes null by default. The detail handlers
        // treat both as having no source.
        return dispatchScheme(activity, scheme, -1, "")
    }

    /** The form the home map uses: opens [path] from [context] like openScheme. */
    @JvmStatic
    fun jumpPath(context: Context, path: String?): Boolean = openScheme(context, path)

    /**
     * scheme指向的落地页
     */
    @JvmStatic
    fun openSchemeFrom(target: String?, from: String? = null) {
        // isNullOrEmpty catches null and "", and isBlank catches whitespace-only links such as "
        // ".
        if (target.isNullOrEmpty() || target.isBlank()) {
            Logger2.error("SchemeUtil", "target is null or empty")
            return
        }
        val activity = ActivityStack.topActivity
        // With no activity to start from, the user gets a toast instead of the link silently doing
        // nothing.
        if (activity == null){
            Logger2.error("SchemeUtil", "activity is null")
            ToastUtils.show("数据异常，请重试")
            return
        }
        // The result of dispatch is dropped, so callers of this form cannot tell whether the link
        // opened.
        dispatchScheme(activity, target, -1, from)
    }

    /**
     * scheme指向的落地页
     */
    @JvmStatic
    fun dispatchScheme(activity: Activity, target: String?, requestCode: Int = -1, from: String? = null): Boolean {
        try {
            // Both null and "" end here with false.
            if (TextUtils.isEmpty(target)) {
                return false
            }
            val uri: Uri = Uri.parse(target)

            // 判断二跳地址合法性
            var path: String? = ""
            // Only "pengpeng" links take a path from the host. For any other scheme path stays "",
            // which matches no branch of the when below, so such links return false unless they
            // are http or https.
            val schemeName = uri.scheme
            if ("pengpeng" == schemeName) {
                path = uri.host
                if (TextUtils.isEmpty(path))
                {
                    return false
                }
            }
            if ("http" == schemeName || "https" == schemeName) {
                return dispatchWebPage(activity, uri, requestCode, from)
            }
            when (path) {
                "notificationtab" -> {
                    return dispatchNotifyTab(activity, uri, requestCode, from)
                }
                "chat_bg_setting" -> {
                    return dispatchChatBgSetting(activity, uri, requestCode, from)
                }
                "reviewdetail" -> {
                    return dispatchReviewDetail(activity, uri, requestCode, from)
                }
                "main" -> {
                    return dispatchHomePage(activity, uri, requestCode, from)
                }
                "rank" -> {
                    return dispatchRank(activity, uri, requestCode, from)
                }
                "user" -> {
                    return dispatchUserProfile(activity, uri, requestCode, from)
                }
                "topicdetail" -> {
                    return dispatchTopicDetail(activity, uri, requestCode, from)
                }
                "login" -> {
                    return dispatchLogin(activity, uri, requestCode, from)
                }
                "other_member" -> {
                    return dispatchOtherMember(activity, uri, requestCode, from)
                }
                "to_edit_profile" -> {
                    return dispatchEditProfile(activity, uri, requestCode, from)
                }
                "consume" -> {
                    return dispatchRechargeDetail(activity, uri, requestCode, from)
                }
                "message" -> {
                    return dispatchChatSession(activity, uri, requestCode, from)
                }
                "gotomaintab" -> {
                    return dispatchHomeTab(activity, uri, requestCode, from)
                }
                "postpublish" -> {
                    return dispatchPostPublish(activity, uri, requestCode, from)
                }
                "webpage" -> {
                    return dispatchWebPage(activity, uri, requestCode, from)
                }
                "mycomment" -> {
                    return dispatchMyComment(activity, uri, requestCode, from)
                }
                "postdetail" -> {
                    return dispatchPostDetail(activity, uri, requestCode, from)
                }
                "roledetail" -> {
                    return dispatchRoleDetail(activity, uri, requestCode, from)
                }
                "story" -> {
                    return dispatchStory(activity, uri, requestCode, from)
                }
                "area_char_list" -> {
                    return dispatchAreaCharList(activity, uri, requestCode, from)
                }
                else -> {}
            }
        } catch (th: Exception) {
            th.printStackTrace()
            Logger2.error("SchemeUtil", th.stackTrace)
        }
        return false
    }

    /**
     * Needs a logged-in user and both mid and story_id. If any of these is missing, it returns
     * false before a page opens.
     */
    private fun dispatchStory(activity: Activity, uri: Uri?, requestCode: Int, from: String?): Boolean {
        if (!AuthManager.instance.isLoggedIn()) return false
        val strMid = uri?.getQueryParameter("mid")
        val mid = strMid
        if (TextUtils.isEmpty(mid)) {
            return false
        }
        val strStoryId = uri?.getQueryParameter("story_id")
        val storyId = (strStoryId)
        if (TextUtils.isEmpty(storyId)) {
            return false
        }
        // mid and story_id are known to be non-empty here, so !! cannot fail. toLong still throws
        // on non-digits, and dispatchScheme catches that.
        AiStoryActivity.run { activity.openAiStoryPage(mid!!.toLong(), storyId!!.toLong()) }

        return true
    }

    @JvmStatic
    fun dispatchSchemeFrom(activity: Activity, target: String?, from: String? = "other"): Boolean {
        return dispatchScheme(activity, target, -1, from)
    }

    /**
     * Opens the current member's own comments, using PageMode 2 and the id from
     * MagaUsage.memberId. Request code -1 means no result comes back.
     */
    fun gotoMyComment(activity: Activity) {
        val intent = Intent(activity, MemberPostCommentActivity::class.java)
        intent.putExtra("PageMode", 2)
        intent.putExtra("__intent_data", MagaUsage.memberId)
        activity.startActivityForResult(intent, -1, null)
    }

    /**
     * Always reports success, even when activity is null and nothing opens.
     */
    private fun dispatchMyComment(activity: Activity?, uri: Uri?, requestCode: Int, from: String?): Boolean {
        activity?.let {
            gotoMyComment(it)
        }
        return true
    }

    /**
     * Opens a web page; with needlogin=1 the login page is shown first when not logged in.
     */
    private fun dispatchWebPage(activity: Activity, uri: Uri, requestCode: Int, from: String?): Boolean {
        val needLoginStr = uri.getQueryParameter("needlogin")
        // Only the exact value 1 asks for login, and a missing parameter means no login. A value
        // that is not a number throws, and dispatchScheme catches it.
        val needLogin = needLoginStr?.let {
            it.toInt() == 1
        } ?: false

        if (needLogin) {
            if (AuthManager.instance.isLoggedIn()) {
                openWebPage(activity, uri, requestCode, from)
            } else {
                // Login is shown only when the activity resolves to a FragmentActivity. The block
                // passed to launch consumes the login result and then opens the page.
                try {
                    val targetActivity = UiConfig.uiHelper.findActivity(activity)
                    if (targetActivity != null && targetActivity is FragmentActivity) {
                        targetActivity.launch(Intent(activity, PhoneLoginActivity::class.java)) {
                            consume()
                            openWebPage(activity, uri, requestCode, from)
                        }.observe(ResultObserver())
                    }
                } catch (th: Throwable) {
                    th.printStackTrace()
                    Logger2.error("tryActionWithLogin", th)
                }
            }

        } else {
            return openWebPage(activity, uri, requestCode, from)
        }
        // The login path reports true before the page opens, because opening happens later in the
        // result block.
        return true
    }

    private fun openWebPage(activity: Activity, uri: Uri, requestCode: Int, from: String?): Boolean {
        var url: String? = uri.getQueryParameter("url")
        var title: String? = uri.getQueryParameter("title")

        // startsWith("http") covers both http and https.
        val isHttpFull = uri.scheme?.startsWith("http") ?: false

        if (isHttpFull) {
            url = uri.toString()
        }
        if (TextUtils.isEmpty(url)) {
            return false
        }
        if (!isHttpFull) {
            // Only a url taken from a parameter is run through URLDecoder as UTF-8; a full link
            // keeps its own encoding. The url is trimmed in both cases.
            url = URLDecoder.decode(url, "utf-8")
        }
        url = url?.trim()
        if (!TextUtils.isEmpty(title)) title = URLDecoder.decode(title, "utf-8")

        // isExternal=1 hands the link to whichever app handles ACTION_VIEW. FLAG_ACTIVITY_NEW_TASK
        // lets that app start outside this task, and any failure, such as having no matching app,
        // returns false.
        val isExternal = uri.getQueryParameter("isExternal")
        if (isExternal != null && isExternal.toInt() == 1) {
            return try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                activity.startActivity(intent)
                true
            } catch (e: Throwable) {
                false
            }
        }
        // Both branches build the same BrowserActivity intent and differ only in the request code;
        // -1 starts the browser without expecting a result. The title extra is "" when no title
        // was given.
        if (requestCode == -1) {
            val intent = Intent(activity, BrowserActivity::class.java)
            intent.putExtra("url", url)
            val titleText = if (TextUtils.isEmpty(title)) "" else title
            intent.putExtra("Title", titleText)
            activity.startActivityForResult(intent, -1, null)
        } else {
            val intent = Intent(activity, BrowserActivity::class.java)
            intent.putExtra("url", url)
            val titleText = if (TextUtils.isEmpty(title)) "" else title
            intent.putExtra("Title", titleText)
            activity.startActivityForResult(intent, requestCode, null)
        }
        return true
    }

    /**
     * MainActivity is started only when canOpenMain allows it. The message-tab event is posted
     * either way, so an already open main screen still switches tabs.
     */
    private fun dispatchNotifyTab(activity: Activity, uri: Uri, requestCode: Int, from: String?): Boolean {
        if (MainActivity.canOpenMain()) {
            val intent = Intent(activity, MainActivity::class.java)
            activity.startActivityForResult(intent, -1, null)
        }
        // Uses EventBus here, while dispatchHomeTab posts through Event2.
        EventBus.getDefault().post(TabSwitchEvent(Tab.TabId.TabMessage))
        return true
    }

    /**
     * pengpeng://gotomaintab?tab=home|map|me|message
     */
    private fun dispatchHomeTab(activity: Activity, uri: Uri, requestCode: Int, from: String?): Boolean {
        // As with the notification tab, main is opened only if canOpenMain allows it, and the tab
        // event is sent regardless.
        if (MainActivity.canOpenMain()) {
            val intent = Intent(activity, MainActivity::class.java)
            activity.startActivityForResult(intent, -1, null)
        }
        val tab = uri.getQueryParameter("tab")
        // A missing or unknown tab value still returns true, and only the main screen is opened.
        if (null != tab) {
            when (tab) {
                "home" -> Event2.post(ChatSwitchHomeEvent())
                "map" -> Event2.post(ChatSwitchMapEvent())
                "me" -> Event2.post(ChatSwitchMeTabEvent())
                "message" -> Event2.post(ChatSwitchMessageEvent())
                else -> {}
            }
        }
        return true
    }

    /**
     * Ignores the uri and the request code, and returns true even when canOpenMain refuses.
     */
    private fun dispatchHomePage(activity: Activity, uri: Uri?, requestCode: Int, from: String?): Boolean {
        if (MainActivity.canOpenMain()) {
            val intent = Intent(activity, MainActivity::class.java)
            activity.startActivityForResult(intent, -1, null)
        }
        return true
    }

    /**
     * pengpeng://message?mid=&session_type=&official=&name=&peng=
     */
    private fun dispatchChatSession(activity: Activity?, uri: Uri, requestCode: Int, from: String?): Boolean {
        // All parameters are parsed before any check, so a non-numeric mid, official or
        // session_type throws here and dispatchScheme returns false.
        val strMid = uri.getQueryParameter("mid")
        val mid = (strMid)?.toLong() ?: -1L
        val name = uri.getQueryParameter("name") ?: ""
        val peng = uri.getQueryParameter("peng") ?: ""
        val official = uri.getQueryParameter("official")?.toInt() ?: 0
        val sessType = uri.getQueryParameter("session_type")?.toInt() ?: 0
        // mid must be positive and session_type must pass TypeFlags.isAnyType. A missing mid
        // becomes -1 and fails here.
        if (mid <= 0) {
            return false
        }
        if (!TypeFlags.isAnyType(sessType)) {
            return false
        }
        if (activity == null) {
            return false
        }
        // The lookup runs in a coroutine on MainScope, so this method returns true before the
        // session is found and before any chat page opens.
        MainScope().launch {
            activity.showLoadingDialog()
            val sess = ChatSessionHelper.instance.getSessionByMid(MagaUsage.memberId, mid, sessType)
            when {
                // For type1 only, and only when no session exists yet, identityRepository is asked
                // whether to show an identity picker. An existing session skips that call and
                // opens the chat directly.
                TypeFlags.isType1(sessType) -> {
                    var showCard = false
                    if (sess == null) {
                        showCard = identityRepository.getNeedShowIdentityCard(mid)
                    }
                    activity.dismissLoadingDialog()
                    // The picker gets the member, including isOfficial, and an open-from marker.
                    // Otherwise peng is forwarded to the chat page.
                    if (showCard) {
                        val intent = Intent(activity, IdentitySelectHalfActivity::class.java)
                        val member = Member(id = mid, name = name, isOfficial = official)
                        intent.putExtra("__intent_data", member)
                        intent.putExtra("__state_is_bool", true)
                        intent.putExtra("KEY_OPEN_FROM_ACTION", "identity_select_dlg")
                        activity.startActivityForResult(intent, -1, null)
                    } else {
                        val member = Member(id = mid, name = name, isOfficial = official)
                        activity.openChatPage(member, peng = peng)
                    }
                }
                // Types 256 and 512 do not use the session that was found; each opens its own page
                // with the same member.
                TypeFlags.isType256(sessType) -> {
                    val member = Member(id = mid, name = name, isOfficial = official)
                    activity.openLittlePhoneChatPage(member)
                }
                TypeFlags.isType512(sessType) -> {
                    val member = Member(id = mid, name = name, isOfficial = official)
                    activity.openChatGroupChatPage(member)
                }
            }
        }
        return true
    }

    /**
     * pengpeng://rank
     */
    private fun dispatchRank(activity: Activity?, uri: Uri?, requestCode: Int, from: String?): Boolean {
        // A null activity is ignored, and the link still counts as handled.
        activity?.let {
            AiRankActivity.openAiRank(it)
        }
        return true
    }

    /**
     * pengpeng://login
     */
    private fun dispatchLogin(activity: Activity, uri: Uri, requestCode: Int, from: String?): Boolean {
        // When the user is already logged in, nothing opens but true is still returned.
        if (!AuthManager.instance.isLoggedIn()) {
            try {
                val targetActivity = UiConfig.uiHelper.findActivity(activity)
                // Login is launched only from a FragmentActivity. The result block just consumes
                // the login result and opens nothing further.
                if (targetActivity != null && targetActivity is FragmentActivity) {
                    targetActivity.launch(Intent(activity, PhoneLoginActivity::class.java)) {
                        consume()
                    }.observe(ResultObserver())
                }
            } catch (th: Throwable) {
                th.printStackTrace()
                Logger2.error("tryActionWithLogin", th)
            }
        }
        return true
    }

    /**
     * pengpeng://other_member?mid=
     */
    private fun dispatchOtherMember(activity: Activity?, uri: Uri?, requestCode: Int, from: String?): Boolean {
        val mid = uri?.getQueryParameter("mid")
        // A missing mid returns true, so the caller sees the link as handled even though no
        // profile opens.
        if (TextUtils.isEmpty(mid)) {
            return true
        }
        if (activity != null) {
            val intent = Intent(activity, OtherMemberProfileActivity::class.java)
            // mid is non-empty here. A non-numeric value throws in toLong, and dispatchScheme
            // catches it.
            val member = mid?.let { Member(id = it.toLong()) }
            intent.putExtra("__intent_data", member)
            activity.startActivityForResult(intent, -1, null)
        }
        return true
    }

    /**
     * pengpeng://roledetail?roleId=&mid=&official=&characterHomepageVersion=&from=
     */
    private fun dispatchRoleDetail(activity: Activity?, uri: Uri, requestCode: Int, from: String?): Boolean {
        // Example: roleId=7&mid=3 opens role 7 for member 3. If either is missing it becomes -1,
        // and the method returns false.
        val strMid = uri.getQueryParameter("mid")
        val mid = (strMid)?.toLong() ?: -1L
        val strRoleId = uri.getQueryParameter("roleId")
        val roleId = (strRoleId)?.toLong() ?: -1L
        val sOfficial = uri.getQueryParameter("official")?.toInt() ?: 0
        val sNewVersion = uri.getQueryParameter("characterHomepageVersion")?.toInt() ?: 0
        if (mid <= 0 || roleId <= 0) {
            return false
        }
        // The link's own from parameter names the source, with SOURCE_OTHER as the fallback. The
        // caller's from argument is not used here.
        val sourceFrom = uri.getQueryParameter("from") ?: AiRoleMemberActivity.SOURCE_OTHER
        activity?.let {
            AiRoleMemberActivity.run { it.openByMemberId(roleId, mid, sNewVersion, sourceFrom) }
        }
        return true
    }

    fun buildMessageUri(otherMid: Long, sessionType: Int, from: String?): String {
        return "pengpeng://message?mid=$otherMid&from=${if (TextUtils.isEmpty(from)) "other" else from}&session_type=$sessionType"
    }

    /**
     * pengpeng://postpublish?tid=&tname=&from=&extra=
     */
    private fun dispatchPostPublish(activity: Activity, uri: Uri?, requestCode: Int, from: String?): Boolean {
        // dispatchScheme never passes a null uri, but a null would still count as handled.
        if (uri == null) {
            return true
        }
        val tid = uri.getQueryParameter("tid")
        val tname = uri.getQueryParameter("tname")
        val fromTemp = uri.getQueryParameter("from")
        val extraStr = uri.getQueryParameter("extra")
        var topic: Topic? = null
        // A topic is attached only when both tid and tname are present, and tid fills both id and
        // cid.
        if (!TextUtils.isEmpty(tid) && !TextUtils.isEmpty(tname)) {
            try {
                topic = Topic()
                topic.apply {
                    id = tid!!.toLong()
                    cid = tid.toLong()
                    name = tname!!
                }
            } catch (th: Throwable) {
                th.printStackTrace()
                topic = null
            }
        }
        // fromTemp and extraStr are passed on exactly as read, and either may be null.
        activity.launchPublishActivity(topic, fromTemp, extraStr)
        return true
    }

    private fun dispatchUserProfile(activity: Activity?, uri: Uri, requestCode: Int, from: String?): Boolean {
        // The profile id comes from the id parameter, not from mid as in other_member.
        val strMid = uri.getQueryParameter("id")
        if (TextUtils.isEmpty(strMid)) {
            return true
        }
        activity?.let {
            val intent = Intent(it, MemberActivity::class.java).apply {
                putExtra("__intent_data", strMid?.let { mid -> Member(mid.toLong()) })
            }
            // Unlike most handlers, this one passes on the caller's requestCode, so a caller
            // waiting for a result can get one back.
            it.startActivityForResult(intent, requestCode, null)
        }

        return true
    }


    /**
     * pengpeng://topicdetail?id=
     */
    private fun dispatchTopicDetail(activity: Activity, uri: Uri, requestCode: Int, from: String?): Boolean {
        // Returns false when id is missing, whereas the user link returns true in that case.
        val strMid = uri.getQueryParameter("id")
        if (TextUtils.isEmpty(strMid)) {
            return false
        }
        val intent = Intent(activity, TopicDetailActivity::class.java).apply {
            this.putExtra("__intent_data", strMid?.let { Topic(it.toLong()) })
        }
        activity.startActivityForResult(intent, requestCode, null)
        return true
    }

    /**
     * pengpeng://consume
     */
    private fun dispatchRechargeDetail(activity: Activity?, uri: Uri, requestCode: Int, from: String?): Boolean {
        // Ignores the uri, so any consume link opens the recharge record list.
        activity?.let {
            val intent = Intent(it, RechargeRecordActivity::class.java)
            it.startActivityForResult(intent, -1, null)
        }
        return true
    }


    /**
     * Needs both a positive mid and a positive session_id. The session id goes in its own extra
     * beside the member.
     */
    private fun dispatchChatBgSetting(activity: Activity?, uri: Uri, requestCode: Int, from: String?): Boolean {
        val strMid = uri.getQueryParameter("mid")
        val mid = (strMid)?.toLong() ?: -1L
        if (mid <= 0) {
            return false
        }
        val strSessId = uri.getQueryParameter("session_id")
        val sessId = (strSessId)?.toLong() ?: -1L
        if (sessId <= 0) {
            return false
        }
        activity?.let {
            val mem = Member(id = mid)
            val intent = Intent(it, ActivityChatBgSetting::class.java).apply {
                putExtra("__intent_data", mem)
                putExtra("__intent_session", sessId)
            }
            it.startActivityForResult(intent, -1, null)
        }
        return true
    }

    /**
     * pengpeng://postdetail?id=&rid=&from=
     */
    private fun dispatchPostDetail(activity: Activity, uri: Uri, requestCode: Int, from: String?): Boolean {
        val pid = uri.getQueryParameter("id")
        val rid = uri.getQueryParameter("rid")
        // The link's own from wins, and the caller's from is used only when the link has none. The
        // extra is left out when both are empty.
        var fromTemp = uri.getQueryParameter("from")
        if (TextUtils.isEmpty(fromTemp) && !TextUtils.isEmpty(from)) {
            fromTemp = from
        }
        if (TextUtils.isEmpty(pid)) {
            return false
        }
        val intent = Intent(activity, PostSlideDetailActivity::class.java)
        intent.putExtra("__intent_data", pid?.let { Post(it.toLong()) })
        // rid is optional. When present, it becomes a Review in the fourth slot of PushJumpData.
        rid?.let {
            val review = Review()
            review.id = it.toLong()
            intent.putExtra("__intent_extra", PushJumpData(0, 0, null, review))
        }
        if (!TextUtils.isEmpty(fromTemp)) {
            intent.putExtra("__intent_from", fromTemp)
        }
        activity.startActivityForResult(intent, requestCode, null)
        return true
    }

    private fun dispatchReviewDetail(activity: Activity, uri: Uri, requestCode: Int, from: String?): Boolean {
        val pid = uri.getQueryParameter("id")
        val rid = uri.getQueryParameter("rid")
        // prid and sid are optional, and they are only read when rid is present.
        val prid = uri.getQueryParameter("prid")
        val sid = uri.getQueryParameter("sid")
        var fromTemp = uri.getQueryParameter("from")
        if (TextUtils.isEmpty(fromTemp) && !TextUtils.isEmpty(from)) {
            fromTemp = from
        }
        if (TextUtils.isEmpty(pid)) {
            return false
        }
        val intent = Intent(activity, CommentDetail::class.java)
        intent.putExtra("__intent_data", pid?.let { Post(it.toLong()) })
        rid?.let {
            val review = Review()
            review.id = rid.toLong()
            prid?.let {
                review.prid = it.toLong()
            }
            sid?.let {
                review.sid = it.toLong()
            }
            val pRv = Review()
            // pRv holds prid when that is positive, and otherwise the review's own id. Example:
            // rid=5 with prid=3 gives pRv.id 3, and rid=5 with prid=5 gives pRv.id 5.
            if (review.prid > 0) {
                pRv.id = review.prid
            } else {
                pRv.id = review.id
            }
            // pid was checked to be non-empty above, so !! cannot fail here.
            intent.putExtra(CommentDetail.EXTRA_PID, pid!!.toLong())
            intent.putExtra(CommentDetail.EXTRA_REVIEW, pRv)
            // When prid is positive and differs from id, the review goes in the fifth slot of
            // PushJumpData; otherwise it goes in the fourth, as in post detail. Example: rid=5
            // with prid=3 uses the fifth slot, and rid=5 with prid=5 uses the fourth.
            val jumpData: PushJumpData = if (review.prid > 0 && review.id != review.prid) {
                PushJumpData(0, 0, null, null, review)
            } else {
                PushJumpData(0, 0, null, review)
            }
            intent.putExtra("__intent_extra", jumpData)
        }
        if (!TextUtils.isEmpty(fromTemp)) {
            intent.putExtra("__intent_from", fromTemp)
        }
        activity.startActivityForResult(intent, requestCode, null)
        return true
    }

    private fun dispatchEditProfile(activity: Activity?, uri: Uri, requestCode: Int, from: String?): Boolean {
        // A logged-out user gets no page, but the link still counts as handled.
        if (!AuthManager.instance.isLoggedIn()) {
            return true
        }
        if (activity != null) {
            val intent= Intent(activity, EditProfileActivity::class.java)
            // Both the key and the value come from EditProfileActivity's own getters.
            intent.putExtra(EditProfileActivity.getFromTypeKey(), EditProfileActivity.getFromTypeValue())
            activity.startActivityForResult(intent, -1, null)
        }
        return true
    }

    /*
    用于启动 AI区域命令
     */
    private fun dispatchAreaCharList(activity: Activity?, uri: Uri?, requestCode: Int, type: String?): Boolean {
        // The fourth parameter receives dispatchScheme's from and is not used. A missing area_id
        // becomes -1 and fails the check, and a non-numeric one throws and is caught by
        // dispatchScheme.
        val areaId = uri?.getQueryParameter("area_id")?.toLong() ?: -1L
        if (areaId <= 0L) {
            return false
        }
        activity?.let {
            AiAreaActivity.openAiArea(it, areaId)
        }
        return true
    }


}
