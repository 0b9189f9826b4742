/*
 * Hosts the profile screen of an AI role and provides the companion entry points that open it.
 * Once its id check passes, where it has one, each entry point wraps its input in an AiRoleMember
 * and puts it into the Intent extras. It also puts in the source name, and for some calls an
 * index. It then starts the activity, applies a slide-in for the discover swipe source and reports
 * an exposure event. onCreate reads those extras back, finishes at once when the member is missing
 * or unreadable, and otherwise places a profile fragment over the content area. finish plays the
 * matching slide-out for the swipe source.
 */
package com.garnenix.us.maga.ui.member.airole

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.api.entity.AiRoleMember
import com.garnenix.us.maga.api.entity.Member
import unnamed.ActivityAiRoleMemberBinding
import unnamed.BaseActivity
import unnamed.EventTracker
import unnamed.NightModeManager

class AiRoleMemberActivity :  BaseActivity() {

    /**
     * Read lazily from the extras on first use. It falls back to 0 when the extra is absent or not
     * an Int, which is always the case for launches through openWithAiRoleMember, since that path
     * never puts an index.
     */
    val intentIndex by lazy { intent?.extras?.get("__intent_index") as? Int ?: 0 }
    /**
     * Falls back to an empty string, which matches no source constant, so finish then plays no
     * custom exit animation.
     */
    val intentFrom by lazy { intent?.extras?.get("__intent_from") as? String ?: "" }
    /**
     * Measured from the inflated root on each read, so it is 0 before the first layout pass.
     */
    val contentHeight: Int
        get() = binding.root.height
    private lateinit var binding: ActivityAiRoleMemberBinding

    /**
     * The local night mode is set before super.attachBaseContext so that the context AppCompat
     * builds there already carries the chosen mode.
     */
    override fun attachBaseContext(newBase: Context) {
        if(NightModeManager.isNightMode()){
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
        }else{
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
        }
        super.attachBaseContext(newBase)
    }

    /**
     * The transition override follows super.finish so that it replaces the default exit animation.
     * The role screen slides out to the right while the screen below stays put.
     */
    override fun finish() {
        super.finish()
        if(intentFrom == SOURCE_DISCOVER_SWIPE) {
            overridePendingTransition(com.garnenix.us.maga.R.anim.member_anim_stay, com.garnenix.us.maga.R.anim.member_anim_out_right)
        }
    }

    companion object {
        val SOURCE_OTHER = "other"
        val SOURCE_AREA = "area"                                   //全部ion角色
        val SOURCE_SEARCH_TAG = "search_tag"                      //搜索页标签角色
        val SOURCE_SEARCH_KEYWORD = "search_keyword"              //搜索关键字
        val SOURCE_DISCOVER = "discover"                          //推荐页
        val SOURCE_CHAT = "chat"                                  //聊天页-发现角色
        val SOURCE_MY_PRIVATE_ROLE = "my_private_role"            //我的-我的角色
        val SOURCE_RANK = "rank"                                  //热榜
        val SOURCE_OTHER_CHARACTER = "other_character"            //主页-社交账号关联角色
        val SOURCE_ROLE_CIRCLE = "role_circle"                    //关注-自定义分区
        val SOURCE_AREA_CIRCLE = "area_circle"                    //圈子主分区
        val SOURCE_CHARACTER_LINE = "character_line"              //关注-ion角色的主线-章节
        val SOURCE_ROLE_CARD = "role_card"                        //角色卡
        val SOURCE_USER_PROFILE = "user_profile"                  //个人主页
        val SOURCE_DISCOVER_SWIPE = "discover_swipe"              //推荐页-滑动

        /**
         * Does nothing when aiId is 0 or negative. Otherwise it builds a minimal member from the
         * two ids, with a Member carrying the same pair as memberInfo.
         */
        fun Context.openByMemberId(aiId:Long, mid: Long, index: Int, from: String, trackingData: Map<String, Any?>? = null) {
            if(aiId > 0) {
                val member = AiRoleMember(
                    aiId = aiId,
                    mid = mid,
                    memberInfo = Member(
                        id = mid,
                        aiRoleId = aiId
                    )
                )
                val intent = Intent(this, AiRoleMemberActivity::class.java)
                intent.putExtra("__intent_data", member)
                intent.putExtra("__intent_index", index)
                intent.putExtra("__intent_from", from)
                // Starting an activity from a context that is not an activity requires
                // FLAG_ACTIVITY_NEW_TASK. For that reason the flag is added only when
                // UiConfig.findActivity yields null for this context.
                var targetActivity: Activity? = UiConfig.findActivity(this)
                if (targetActivity == null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                startActivity(intent, null)
                // The slide-in is applied after startActivity, on the activity found again for
                // this context. The new screen then enters from the right while the caller stays.
                if (from == SOURCE_DISCOVER_SWIPE) {
                    targetActivity = UiConfig.findActivity(this)
                    if (targetActivity != null) {
                        targetActivity.overridePendingTransition(com.garnenix.us.maga.R.anim.member_anim_in_right, com.garnenix.us.maga.R.anim.member_anim_stay)
                    }
                }
                // Tracking runs only after the start call, so a launch skipped by the id check
                // reports no exposure.
                trackExposure(member, from, trackingData)
            }
        }

        /**
         * Unlike the id-based openers, this one has no id check and puts no index extra.
         */
        fun Context.openWithAiRoleMember(aiRoleMember: AiRoleMember, from: String, trackingData: Map<String, Any?>? = null) {
            val intent = Intent(this, AiRoleMemberActivity::class.java)
            // Mutates the caller's object. A member without memberInfo gets one built from its mid
            // and aiId, so the profile always receives one.
            if (aiRoleMember.memberInfo == null) {
                aiRoleMember.memberInfo = Member(id = aiRoleMember.mid, aiRoleId = aiRoleMember.aiId)
            }
            intent.putExtra("__intent_data", aiRoleMember)
            intent.putExtra("__intent_from", from)
            var targetActivity = UiConfig.findActivity(this)
            if (targetActivity == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            startActivity(intent, null)
            if (from == SOURCE_DISCOVER_SWIPE) {
                targetActivity = UiConfig.findActivity(this)
                if (targetActivity != null) {
                    targetActivity.overridePendingTransition(com.garnenix.us.maga.R.anim.member_anim_in_right, com.garnenix.us.maga.R.anim.member_anim_stay)
                }
            }
            trackExposure(aiRoleMember, from, trackingData)
        }

        // The forms the chat screens call: a plain (context, member, index, from) call and the source names.
        val sourceChat get() = SOURCE_CHAT
        val sourceSearchTag get() = SOURCE_SEARCH_TAG
        fun sourceSearchTag() = SOURCE_SEARCH_TAG
        fun sourceSearch() = SOURCE_SEARCH_KEYWORD
        val fromChat get() = SOURCE_CHAT
        fun defaultFrom() = SOURCE_OTHER

        /**
         * The JvmName is needed because the extension Context.openWithMember(member, index, from)
         * compiles to the static signature (Context, Member, int, String). That is the same
         * signature as this function, so the two would clash on the JVM without the rename.
         */
        @JvmName("openWithMemberFrom")
        fun openWithMember(context: Context, member: Member, index: Int, from: String) = context.openWithMember(member, index, from)

        fun open(context: Context, member: Member, index: Int, from: String) = context.openWithMember(member, index, from)

        // The forms the home, rank, area and circle screens call: the source names and the
        // (context, role, from) calls.
        val sourceMyPrivateRole get() = SOURCE_MY_PRIVATE_ROLE
        fun openWithMember(context: Context, member: AiRoleMember, from: String, trackingData: Map<String, Any?>?) =
            context.openWithAiRoleMember(member, from, trackingData)
        val sourceRank get() = SOURCE_RANK
        val sourceDiscover get() = SOURCE_DISCOVER
        val sourceDiscoverSwipe get() = SOURCE_DISCOVER_SWIPE
        val sourceRoleCard get() = SOURCE_ROLE_CARD
        val sourceArea get() = SOURCE_AREA
        fun sourceArea() = SOURCE_AREA_CIRCLE
        fun sourceRole() = SOURCE_ROLE_CIRCLE

        fun open(context: Context, member: AiRoleMember, from: String) = context.openWithAiRoleMember(member, from)

        fun start(context: Context, member: AiRoleMember, from: String) = context.openWithAiRoleMember(member, from)

        /**
         * Renamed for the same reason as openWithMemberFrom. The extension receiver of
         * Context.openWithAiRoleMember becomes its first JVM parameter, which gives it this
         * function's exact signature.
         */
        @JvmName("openWithAiRoleMemberFrom")
        fun openWithAiRoleMember(context: Context, aiRoleMember: AiRoleMember, from: String, params: Map<String, Any?>? = null) =
            context.openWithAiRoleMember(aiRoleMember, from, params)

        val sourceOtherCharacter get() = SOURCE_OTHER_CHARACTER

        fun openProfile(context: Context, aiRoleMember: AiRoleMember, from: String, extraParams: Map<String, Any?>? = null) =
            context.openWithAiRoleMember(aiRoleMember, from, extraParams)

        /**
         * Skips the launch when member.aiRoleId is 0 or less. The passed Member is reused as
         * memberInfo, with aiId and mid taken from its aiRoleId and id.
         */
        fun Context.openWithMember(member: Member, index: Int, from: String) {
            if(member.aiRoleId > 0) {
                val newMember = AiRoleMember(
                    aiId = member.aiRoleId,
                    mid = member.id,
                    memberInfo = member
                )
                val intent = Intent(this, AiRoleMemberActivity::class.java)
                intent.putExtra("__intent_data", newMember)
                intent.putExtra("__intent_index", 0)
                intent.putExtra("__intent_from", from)
                var targetActivity = UiConfig.findActivity(this)
                if (targetActivity == null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                startActivity(intent, null)
                if (from == SOURCE_DISCOVER_SWIPE) {
                    targetActivity = UiConfig.findActivity(this)
                    if (targetActivity != null) {
                        targetActivity.overridePendingTransition(com.garnenix.us.maga.R.anim.member_anim_in_right, com.garnenix.us.maga.R.anim.member_anim_stay)
                    }
                }
                trackExposure(newMember, from)
            }
        }

        /**
         * Caller data is merged after the base keys, so any matching key overrides them. For
         * example, a trackingData entry "from" to "rank" replaces the from argument in the sent
         * event.
         */
        fun trackExposure(member: AiRoleMember, from: String, trackingData: Map<String, Any?>? = null) {
            val data = mutableMapOf<String, Any?>(
                "character_id" to member.aiId,
                "character_mid" to member.mid,
                "from" to from,
                "character_profile_version" to member.skipNewStoryPage,
            )
            if(trackingData != null) {
                data.putAll(trackingData)
            }
            EventTracker.trackEvent(
                "expose",
                "character",
                "character_detail",
                data
            )
        }
    }

    /**
     * Stays null until onCreate has read the extra.
     */
    private var aiRoleMember: AiRoleMember? = null

    /**
     * The non-null assertion depends on onCreate returning early whenever the member could not be
     * read.
     */
    private fun createProfileFragment(): AiRoleProfileNewStoryFragment {
        return AiRoleProfileNewStoryFragment.newInstance(aiRoleMember!!, intentIndex)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAiRoleMemberBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra makes the non-safe cast throw, and so does an extra of another type.
        // Either exception is caught and turned into null, which sends the screen straight to
        // finish.
        aiRoleMember = try {
            intent?.extras?.get("__intent_data") as AiRoleMember
        } catch (e: Throwable) {
            null
        }
        if (aiRoleMember == null) {
            finish()
            return
        }
        setBackEventListener(consume = false) {}
        // After a recreation, the fragment manager may already hold a fragment under this tag.
        // That fragment is removed and a fresh one is added in the same transaction, so only one
        // profile fragment stays tagged in the content area.
        supportFragmentManager.findFragmentByTag("AiRoleProfileFragment")?.also {
            supportFragmentManager
                .beginTransaction()
                .remove(it)
                .add(
                    android.R.id.content,
                    createProfileFragment(),
                    "AiRoleProfileFragment"
                )
                .commit()
        } ?: run {
            if (aiRoleMember != null) {
                supportFragmentManager
                    .beginTransaction()
                    .add(
                        android.R.id.content,
                        createProfileFragment(),
                        "AiRoleProfileFragment"
                    )
                    .commit()
            }
        }
    }
}
