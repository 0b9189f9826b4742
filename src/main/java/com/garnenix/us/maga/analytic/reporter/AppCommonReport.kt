package com.garnenix.us.maga.analytic.reporter

import android.app.Activity
import androidx.fragment.app.Fragment
import com.garnenix.us.maga.MainActivity
import com.garnenix.us.maga.analytic.ui.UserInfoAnalyticActivity
import com.garnenix.us.maga.ui.auth.LoginActivity
import com.garnenix.us.maga.ui.auth.LoginMultiPlatformActivity
import com.garnenix.us.maga.ui.auth.UserAccountLoginActivity
import com.garnenix.us.maga.ui.auth.login.PhoneLoginActivity
import com.garnenix.us.maga.ui.createrole.role.AiRoleCreateV2Activity
import com.garnenix.us.maga.ui.createrole.widget.taginput.TagInputActivity
import com.garnenix.us.maga.ui.experience.AiExpActivity
import com.garnenix.us.maga.ui.experience.AiImportExpActivity
import com.garnenix.us.maga.ui.experience.edit.AiExpEditActivity
import com.garnenix.us.maga.ui.identity.IdentityListActivity
import com.garnenix.us.maga.ui.identity.IdentitySelectHalfActivity
import com.garnenix.us.maga.ui.identity.UpdateIdentityActivity
import com.garnenix.us.maga.ui.maga.post.CommentDetail
import com.garnenix.us.maga.ui.maga.post.PostDetailActivity
import com.garnenix.us.maga.ui.maga.post.PostSlideDetailActivity
import com.garnenix.us.maga.ui.media.MediaActivity
import com.garnenix.us.maga.ui.member.ActivityMyCollect
import com.garnenix.us.maga.ui.member.ActivityMyCollectPost
import com.garnenix.us.maga.ui.member.MemberActivity
import com.garnenix.us.maga.ui.member.MemberPostCommentActivity
import com.garnenix.us.maga.ui.member.MemberReviewFragment
import com.garnenix.us.maga.ui.member.PostLikedFragment
import com.garnenix.us.maga.ui.member.PostNoteFragment
import com.garnenix.us.maga.ui.member.airole.AiRoleMemberActivity
import com.garnenix.us.maga.ui.message.FollowedMessageListActivity
import com.garnenix.us.maga.ui.message.LikedMessageListActivity
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity
import com.garnenix.us.maga.ui.message.chat.setting.bg.ActivityChatBgSetting
import com.garnenix.us.maga.ui.message.chat.setting.extra.ChatExtraActivity
import com.garnenix.us.maga.ui.pengchuanarea.AiAreaActivity
import com.garnenix.us.maga.ui.publish.PublishActivity
import com.garnenix.us.maga.ui.search.SearchActivity
import com.garnenix.us.maga.ui.searchnew.RoleSearchActivity
import com.garnenix.us.maga.ui.settingv2.UserSettingActivity
import com.garnenix.us.maga.ui.splash.SplashActivity
import com.garnenix.us.maga.ui.tabs.IndexRecommendFragment
import com.garnenix.us.maga.ui.tabs.TabDiscoveryFragment
import com.garnenix.us.maga.ui.tabs.TabMeV2Fragment
import com.garnenix.us.maga.ui.tabs.msg.TabMsgFragment
import com.garnenix.us.maga.ui.tabs.newhome.TabAgiHomeSubCardFragment
import com.garnenix.us.maga.ui.topic.TopicDetailActivity
import com.garnenix.us.maga.ui.topic.fragment.TopicHotFragment
import com.garnenix.us.maga.ui.topic.fragment.TopicRefreshFragment
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.NavigationTarget
import unnamed.TrackerHelper
import kotlinx.coroutines.Dispatchers

/**
 * Tracks a newest-first stack of visited pages and maps activity and fragment class names to the
 * reported names used as cur_page and from_page.
 */
object AppCommonReport {


    private var pageName: String? = null

    /**
     * Keys are an activity simple name, a fragment simple name, or an activity simple name
     * directly followed by a fragment simple name; values are the reported page names.
     */
    private val pageNames: HashMap<String, String> = hashMapOf()

    /**
     * Index 0 is the current page and index 1 the page before it; only activities and fragments
     * with a registered name are ever added.
     */
    private val recordTask = arrayListOf<NavigationTarget>()



    /**
     * A null fromPage is filled from the second stack entry, while cur_page is written only when
     * curPage is given, never from the stack. Nothing is written when json is null.
     */
    fun putPageFields(fromPage: String?, curPage: String?, json: JSONObject?) {
        try {
            json?.let {
                if (fromPage == null) {
                    // Needs at least two entries; a route key with no registered name leaves
                    // from_page unset.
                    if (recordTask.size > 1) {
                        pageNames[recordTask[1].routeKey()]?.let {
                            json.put("from_page", it)
                        }
                    }
                } else {
                    json.put("from_page", fromPage)
                }
                if (curPage != null) {
                    json.put("cur_page", curPage)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    /**
     * Like putPagesToMap, but the first LoginActivity entry is dropped from a copy first. Example:
     * stack [Login, Main, Splash] gives cur_page main and from_page splash.
     */
    fun putPagesToMapSkipLogin(map: HashMap<String, Any>?) {
        try {
            if (recordTask.size <= 0) return
            // Copied so removing the login entry leaves recordTask untouched.
            val list = recordTask.toMutableList()
            for (value in list) {
                if (value.getActivity() == LoginActivity::class.java.simpleName) {
                    list.remove(value)
                    // Only the first matching entry is removed.
                    break
                }
            }
            if (list.size > 0) {
                if (map != null) {
                    pageNames[list[0].routeKey()]?.let {
                        map["cur_page"] = it
                    }
                    if (list.size > 1) {
                        pageNames[list[1].routeKey()]?.let {
                            map["from_page"] = it
                        }
                    }
                }

            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * JSON counterpart of putPagesToMapSkipLogin with the same skipping rule.
     */
    fun putPagesToJsonSkipLogin(json: JSONObject?) {
        try {
            if (recordTask.size <= 0) return
            val list = recordTask.toMutableList()
            for (value in list) {
                if (value.getActivity() == LoginActivity::class.java.simpleName) {
                    list.remove(value)
                    break
                }
            }
            if (list.size > 0) {
                if (json != null) {
                    pageNames[list[0].routeKey()]?.let {
                        json.put("cur_page", it)
                    }
                    if (list.size > 1) {
                        pageNames[list[1].routeKey()]?.let {
                            json.put("from_page", it)
                        }
                    }
                }

            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     *  from_page 从哪个页面跳转过来
     *  cur_page 当前用户页面
     */
    fun putPagesToMap(map: HashMap<String, Any>?) {
        try {
            if (recordTask.size > 0) {
                if (map != null) {
                    pageNames[recordTask[0].routeKey()]?.let {
                        map["cur_page"] = it
                    }

                    if (recordTask.size > 1) {
                        pageNames[recordTask[1].routeKey()]?.let {
                            map["from_page"] = it
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * JSON counterpart of putPagesToMap.
     */
    fun putPagesToJson(json: JSONObject?) {
        try {
            if (recordTask.size > 0) {
                if (json != null) {
                    pageNames[recordTask[0].routeKey()]?.let {
                        json.put("cur_page", it)
                    }

                    if (recordTask.size > 1) {
                        pageNames[recordTask[1].routeKey()]?.let {
                            json.put("from_page", it)
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun reportEvent(
        eventName: String?,
        eventTag: String?,
        eventValue: String?,
        map: Map<String, Any>?
    ) {
        // The "other" defaults survive only for missing stack entries; an entry whose route key
        // has no registered name yields null instead.
        var pageName: String? = "other"
        var fromPageName: String? = "other"
        if (recordTask.size > 0) {
            pageName = pageNames[recordTask[0].routeKey()]
            if (recordTask.size > 1) {
                fromPageName = pageNames[recordTask[1].routeKey()]
            }

        }

        TrackerHelper.trackEvent(eventName, eventTag, eventValue, pageName, fromPageName, map)
    }


    /**
     * Returns "other" for an empty stack but null when the top entry has no registered name.
     */
    fun getCurrentPageName(): String? {
        if (recordTask.size > 0) {
            return pageNames[recordTask[0].routeKey()]
        }
        return "other"
    }

    /**
     * Returns "other" with fewer than two entries.
     */
    fun getFromPageName(): String? {
        if (recordTask.size > 1) {
            return pageNames[recordTask[1].routeKey()]
        }
        return "other"
    }

    fun getPageName(): String? {
        return pageName
    }

    fun initPageNames() {
        // Filled asynchronously, so lookups made before this block finishes miss, and
        // recordActivity then skips those activities.
        GlobalScope.launch(Dispatchers.IO) {
            pageNames[SplashActivity::class.java.simpleName] = "splash"
            pageNames[MainActivity::class.java.simpleName] = "main"
            pageNames[MemberActivity::class.java.simpleName] = "otherprofile"
            pageNames[TopicDetailActivity::class.java.simpleName] = "topicdetail"
            pageNames[PostDetailActivity::class.java.simpleName] = "postdetail"
            pageNames[FollowedMessageListActivity::class.java.simpleName] = "msg-follow"
            pageNames[LikedMessageListActivity::class.java.simpleName] = "msg-like"
            pageNames[PublishActivity::class.java.simpleName] = "publisher"
            pageNames[PostNoteFragment::class.java.simpleName] = "mypost"
            pageNames[PostLikedFragment::class.java.simpleName] = "mylike"
            pageNames[MemberReviewFragment::class.java.simpleName] = "myreview"
            pageNames[MediaActivity::class.java.simpleName] = "mediabrows"
            pageNames[LoginActivity::class.java.simpleName] = "login-entrance"
            pageNames[UserAccountLoginActivity::class.java.simpleName] = "login"
            pageNames[CommentDetail::class.java.simpleName] = "commentdetail"
            pageNames[UserInfoAnalyticActivity::class.java.simpleName] = "userinfo"
            pageNames[ActivityMyCollect::class.java.simpleName] = "collect-list"
            pageNames[ActivityMyCollectPost::class.java.simpleName] = "mycollect"
            pageNames[PostSlideDetailActivity::class.java.simpleName] = "postdetail"
            pageNames[SearchActivity::class.java.simpleName] = "search"
            pageNames[ChatMessageActivity::class.java.simpleName] = "chat"
            pageNames[AiRoleMemberActivity::class.java.simpleName] = "character_profile"
            pageNames[UserSettingActivity::class.java.simpleName] = "setting"
            // Several login activities report as the same "login" page.
            pageNames[LoginMultiPlatformActivity::class.java.simpleName] = "login"
            pageNames[PhoneLoginActivity::class.java.simpleName] = "login"
            pageNames[ActivityChatBgSetting::class.java.simpleName] = "chat-bg-setting"
            pageNames[AiExpActivity::class.java.simpleName] = "experience"
            pageNames[AiImportExpActivity::class.java.simpleName] = "experience-important"
            pageNames[AiExpEditActivity::class.java.simpleName] = "experience-edit"
            pageNames[AiRoleCreateV2Activity::class.java.simpleName] = "role-create"
            pageNames[TagInputActivity::class.java.simpleName] = "role-create-add-tag"
            pageNames[IdentityListActivity::class.java.simpleName] = "identity_list"
            pageNames[IdentitySelectHalfActivity::class.java.simpleName] = "identity_select"
            pageNames[UpdateIdentityActivity::class.java.simpleName] = "identity_update"
            pageNames[ChatExtraActivity::class.java.simpleName] = "chat_extra_setting"
            pageNames[AiAreaActivity::class.java.simpleName] = "area-role"
            pageNames[RoleSearchActivity::class.java.simpleName] = "role-search"

            pageNames[MemberActivity::class.java.simpleName + MemberPostCommentActivity::class.java.simpleName] =
                "mypost"
            pageNames[MemberActivity::class.java.simpleName + MemberPostCommentActivity::class.java.simpleName] =
                "mylike"
            pageNames[MemberActivity::class.java.simpleName + MemberPostCommentActivity::class.java.simpleName] =
                "myreview"

            pageNames[MemberActivity::class.java.simpleName + PostNoteFragment::class.java.simpleName] =
                "otherprofile-post"
            pageNames[MemberActivity::class.java.simpleName + PostLikedFragment::class.java.simpleName] =
                "otherprofile-like"
            pageNames[MemberActivity::class.java.simpleName + MemberReviewFragment::class.java.simpleName] =
                "otherprofile-review"

            // Combined keys name a tab or sub-page inside an activity; recordFragment records a
            // fragment only when its combined key appears here or was added through
            // registerPageName.
            pageNames[MainActivity::class.java.simpleName + IndexRecommendFragment::class.java.simpleName] =
                "index-popular"
            pageNames[MainActivity::class.java.simpleName + TabAgiHomeSubCardFragment::class.java.simpleName] =
                "discover"
            pageNames[MainActivity::class.java.simpleName + TabDiscoveryFragment::class.java.simpleName] =
                "discover"
            pageNames[MainActivity::class.java.simpleName + TabMsgFragment::class.java.simpleName] =
                "msg"
            pageNames[MainActivity::class.java.simpleName + TabMeV2Fragment::class.java.simpleName] =
                "myprofile"


            pageNames[TopicDetailActivity::class.java.simpleName + TopicHotFragment::class.java.simpleName] =
                "topicdetail-hot"
            pageNames[TopicDetailActivity::class.java.simpleName + TopicRefreshFragment::class.java.simpleName] =
                "topicdetail-new"
        }

    }

    ///////// 上报代码 /////////

    fun recordFragment(activity: Activity?, fragment: Fragment?) {
        if (activity == null) return
        if (fragment == null) return
        try {
            // Unregistered activity and fragment pairs are ignored.
            pageNames[activity.javaClass.simpleName + fragment.javaClass.simpleName]?.let {
                // With a non-empty stack the fragment is attached to the top entry only if that
                // entry is the same activity; no entry is pushed, so from_page stays unchanged.
                if (recordTask.size > 0) {
                    if (recordTask[0].getActivity() == activity.javaClass.simpleName) {
                        recordTask[0].setFragment(fragment.javaClass.simpleName)
                    }
                } else {
                    // With an empty stack the pair becomes the first entry.
                    recordTask.add(
                        NavigationTarget(
                            activity.javaClass.simpleName,
                            fragment.javaClass.simpleName
                        )
                    )
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Pushes the activity on top of the stack when it has a registered name; others are ignored.
     */
    fun recordActivity(activity: Activity?) {
        try {
            activity?.let {
                pageNames[it.javaClass.simpleName]?.let {
                    // Splash is pushed only onto an empty stack; the return leaves recordActivity,
                    // so a later splash never becomes the current page.
                    if (activity.javaClass.simpleName == SplashActivity::class.java.simpleName) {
                        if (recordTask.size > 0) {
                            return
                        }
                    }

                    recordTask.add(
                        0,
                        NavigationTarget(activity.javaClass.simpleName)
                    )
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Must run before recordFragment for the same pair, since unregistered pairs are not recorded.
     * An existing name for the key is overwritten.
     */
    fun registerPageName(activity: Activity?, fragment: Fragment?, pageName: String) {
        if (activity == null) return
        if (fragment == null) return
        try {
            pageNames[activity.javaClass.simpleName + fragment.javaClass.simpleName] = pageName
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    fun noop() {

    }



    /**
     * Pops only when the top entry is this activity; on an empty stack the index throws and the
     * error is only printed.
     */
    fun popActivity(activity: Activity?) {
        activity?.let {
            try {
                if (recordTask[0].getActivity() == activity.javaClass.simpleName) {
                    recordTask.removeAt(0)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

    }

}
