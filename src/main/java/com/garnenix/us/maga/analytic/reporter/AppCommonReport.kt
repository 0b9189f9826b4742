/*
 * Keeps an in-memory stack of visited pages with the newest page at index 0, and turns its top two
 * entries into cur_page and from_page values for analytics payloads and tracked events.
 * recordActivity pushes activities, recordFragment and reportPageView attach a fragment to the top
 * entry, and popActivity removes the top entry only when it belongs to the given activity. Every
 * lookup goes through pageNames, which initPageNames fills asynchronously and registerPageName
 * extends. An entry with no mapping yields either no field or a null name. The recording and put
 * methods catch and print any throwable instead of passing it on.
 */
package com.garnenix.us.maga.analytic.reporter

import android.app.Activity
import androidx.fragment.app.Fragment
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.NavigationTarget
import unnamed.TrackerHelper
import kotlinx.coroutines.Dispatchers
import java.util.concurrent.ConcurrentHashMap

/**
 * Tracks a newest-first stack of visited pages and maps activity and fragment class names to the
 * reported names used as cur_page and from_page. Pages are keyed by their class simple names,
 * written out so that this file needs none of the page classes.
 */
object AppCommonReport {
    /**
     * Returns the object itself, so callers that use an instance accessor reach the same single
     * state.
     */
    val instance get() = this


    private var pageName: String? = null

    /**
     * Maps a route key to its reported page name. A key is either an activity simple name or an
     * activity name followed directly by a fragment name. The map is concurrent so that the
     * IO-thread fill in initPageNames and lookups from other threads can overlap.
     */
    private val pageNames: MutableMap<String, String> = ConcurrentHashMap()

    /**
     * Navigation stack with the current page at index 0 and the page it was reached from at index
     * 1. Entries are added only for activities or pairs that had a mapping when they were
     * recorded.
     */
    private val recordTask = arrayListOf<NavigationTarget>()



    /**
     * An explicit fromPage wins, and when it is null from_page comes from the second stack entry.
     * curPage is never derived from the stack, so a null curPage leaves cur_page out. Example:
     * fromPage null, curPage "chat" and a second entry that maps to "main" give from_page "main"
     * and cur_page "chat".
     */
    fun putPageFields(fromPage: String?, curPage: String?, json: JSONObject?) {
        try {
            json?.let {
                if (fromPage == null) {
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
     * Fills cur_page and from_page like putPagesToMap, but as if the first LoginActivity entry
     * were not on the stack.
     */
    fun putPagesToMapSkipLogin(map: HashMap<String, Any>?) {
        try {
            if (recordTask.size <= 0) return
            // Works on a copy, so the skipped login entry stays in recordTask for later calls.
            val list = recordTask.toMutableList()
            for (value in list) {
                if (value.activity == "LoginActivity") {
                    list.remove(value)
                    // Stopping right after the removal avoids going on with an iteration over a
                    // list that was just changed, so only the first LoginActivity entry is
                    // dropped. Example: [LoginActivity, PostDetailActivity, MainActivity] becomes
                    // [PostDetailActivity, MainActivity]. If those route keys are the plain
                    // activity names, this gives cur_page "postdetail" and from_page "main".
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
     * Same skipping rule as putPagesToMapSkipLogin, but writes into a JSONObject instead of a map.
     */
    fun putPagesToJsonSkipLogin(json: JSONObject?) {
        try {
            if (recordTask.size <= 0) return
            val list = recordTask.toMutableList()
            for (value in list) {
                if (value.activity == "LoginActivity") {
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
                    // A top entry without a mapping writes nothing, so any cur_page already in the
                    // map is kept.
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
     * JSONObject form of putPagesToMap. A null json or an empty stack leaves everything unchanged.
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
        // The "other" defaults survive only when the stack is too short. An entry that is present
        // but unmapped replaces them with null, and trackEvent then receives that null.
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
     * An empty stack gives "other", while a top entry with no mapping gives null, so the two cases
     * stay distinguishable.
     */
    fun getCurrentPageName(): String? {
        if (recordTask.size > 0) {
            return pageNames[recordTask[0].routeKey()]
        }
        return "other"
    }

    /**
     * Needs at least two entries. With only one, the current page has no predecessor and "other"
     * is returned.
     */
    fun getFromPageName(): String? {
        if (recordTask.size > 1) {
            return pageNames[recordTask[1].routeKey()]
        }
        return "other"
    }

    // The share sheet's names of the current and the previous page.
    fun currentPage(): String? = getCurrentPageName()

    fun prePage(): String? = getFromPageName()

    fun getPageName(): String? {
        return pageName
    }

    /**
     * Fills the table on Dispatchers.IO without waiting, so lookups made right after this call may
     * still find no names. Several class names share one reported name, such as the three login
     * screens that all map to "login".
     */
    fun initPageNames() {
        GlobalScope.launch(Dispatchers.IO) {
            pageNames["SplashActivity"] = "splash"
            pageNames["MainActivity"] = "main"
            pageNames["MemberActivity"] = "otherprofile"
            pageNames["TopicDetailActivity"] = "topicdetail"
            pageNames["PostDetailActivity"] = "postdetail"
            pageNames["FollowedMessageListActivity"] = "msg-follow"
            pageNames["LikedMessageListActivity"] = "msg-like"
            pageNames["PublishActivity"] = "publisher"
            pageNames["PostNoteFragment"] = "mypost"
            pageNames["PostLikedFragment"] = "mylike"
            pageNames["MemberReviewFragment"] = "myreview"
            pageNames["MediaActivity"] = "mediabrows"
            pageNames["LoginActivity"] = "login-entrance"
            pageNames["UserAccountLoginActivity"] = "login"
            pageNames["CommentDetail"] = "commentdetail"
            pageNames["UserInfoAnalyticActivity"] = "userinfo"
            pageNames["ActivityMyCollect"] = "collect-list"
            pageNames["ActivityMyCollectPost"] = "mycollect"
            pageNames["PostSlideDetailActivity"] = "postdetail"
            pageNames["SearchActivity"] = "search"
            pageNames["ChatMessageActivity"] = "chat"
            pageNames["AiRoleMemberActivity"] = "character_profile"
            pageNames["UserSettingActivity"] = "setting"
            pageNames["LoginMultiPlatformActivity"] = "login"
            pageNames["PhoneLoginActivity"] = "login"
            pageNames["ActivityChatBgSetting"] = "chat-bg-setting"
            pageNames["AiExpActivity"] = "experience"
            pageNames["AiImportExpActivity"] = "experience-important"
            pageNames["AiExpEditActivity"] = "experience-edit"
            pageNames["AiRoleCreateV2Activity"] = "role-create"
            pageNames["TagInputActivity"] = "role-create-add-tag"
            pageNames["IdentityListActivity"] = "identity_list"
            pageNames["IdentitySelectHalfActivity"] = "identity_select"
            pageNames["UpdateIdentityActivity"] = "identity_update"
            pageNames["ChatExtraActivity"] = "chat_extra_setting"
            pageNames["AiAreaActivity"] = "area-role"
            pageNames["RoleSearchActivity"] = "role-search"

            pageNames["MemberActivity" + "MemberPostCommentActivity"] =
                "mypost"
            pageNames["MemberActivity" + "MemberPostCommentActivity"] =
                "mylike"
            pageNames["MemberActivity" + "MemberPostCommentActivity"] =
                "myreview"

            // Combined keys name a fragment shown inside a given activity. They take effect
            // through recordFragment when the top entry is that activity.
            pageNames["MemberActivity" + "PostNoteFragment"] =
                "otherprofile-post"
            pageNames["MemberActivity" + "PostLikedFragment"] =
                "otherprofile-like"
            pageNames["MemberActivity" + "MemberReviewFragment"] =
                "otherprofile-review"

            pageNames["MainActivity" + "IndexRecommendFragment"] =
                "index-popular"
            pageNames["MainActivity" + "TabAgiHomeSubCardFragment"] =
                "discover"
            pageNames["MainActivity" + "TabDiscoveryFragment"] =
                "discover"
            pageNames["MainActivity" + "TabMsgFragment"] =
                "msg"
            pageNames["MainActivity" + "TabMeV2Fragment"] =
                "myprofile"


            pageNames["TopicDetailActivity" + "TopicHotFragment"] =
                "topicdetail-hot"
            pageNames["TopicDetailActivity" + "TopicRefreshFragment"] =
                "topicdetail-new"
        }

    }

    ///////// 上报代码 /////////

    fun recordFragment(activity: Activity?, fragment: Fragment?) {
        if (activity == null) return
        if (fragment == null) return
        try {
            // Only registered activity-and-fragment pairs are recorded. A fragment alone is not
            // recorded, even if its own name is mapped.
            if (pageNames[activity.javaClass.simpleName + fragment.javaClass.simpleName] != null) {
                if (recordTask.size > 0) {
                    // The fragment replaces the top entry's fragment only when that entry is the
                    // same activity. If another activity is on top, nothing changes.
                    if (recordTask[0].activity == activity.javaClass.simpleName) {
                        recordTask[0].fragment = fragment.javaClass.simpleName
                    }
                } else {
                    // With an empty stack, the pair starts a new entry.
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

    fun recordActivity(activity: Activity?) {
        try {
            activity?.let {
                pageNames[it.javaClass.simpleName]?.let {
                    // A second SplashActivity is not pushed once any page is on the stack, so
                    // passing through the splash screen again does not shift cur_page and
                    // from_page.
                    if (activity.javaClass.simpleName == "SplashActivity") {
                        if (recordTask.size > 0) {
                            return
                        }
                    }

                    // Pushing at index 0 moves the previous top to index 1, where it becomes
                    // from_page. Example: SplashActivity then MainActivity gives [MainActivity,
                    // SplashActivity], which yields cur_page "main" and from_page "splash" when
                    // the route keys are the activity names.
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

    fun registerPageName(activity: Activity?, fragment: Fragment?, pageName: String) {
        if (activity == null) return
        if (fragment == null) return
        try {
            // Overwrites any existing name for the pair, including the names set in initPageNames.
            pageNames[activity.javaClass.simpleName + fragment.javaClass.simpleName] = pageName
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    /** A shown tab page: registers its name for the pair, then records the pair. */
    fun reportPageView(activity: Activity?, fragment: Fragment?, pageName: String) {
        // Registration has to come first, because recordFragment ignores pairs that have no name
        // yet.
        registerPageName(activity, fragment, pageName)
        recordFragment(activity, fragment)
    }

    fun noop() {

    }



    /**
     * Removes the top entry only if it belongs to this activity, so a pop for a page deeper in the
     * stack leaves the stack unchanged. On an empty stack the index access throws, and the catch
     * prints the exception.
     */
    fun popActivity(activity: Activity?) {
        activity?.let {
            try {
                if (recordTask[0].activity == activity.javaClass.simpleName) {
                    recordTask.removeAt(0)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

    }

}
