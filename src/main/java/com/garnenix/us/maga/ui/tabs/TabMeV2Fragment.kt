/*
 * Drives the profile ("me") tab: a header with the user's avatar and name, a banner carousel, a
 * token balance, the user's private roles, a youth-mode panel, and shortcuts to settings, FAQ,
 * identities and role creation. onCreateView inflates the binding. onViewCreated then configures
 * the banner and the click handlers, starts observing red-dot events, renders once, and registers
 * for login-state changes. Every render reads the shared MagaUsage.member. refreshMemberState asks
 * MeTabModel for a fresh profile, stores it in MagaUsage, and calls updateMemberView again, so the
 * screen always reflects the latest cached member. That refresh happens each time the tab becomes
 * visible and on logout.
 */
package com.garnenix.us.maga.ui.tabs

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.viewpager.widget.ViewPager
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.CocoSchemeUtil
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Banner
import com.garnenix.us.maga.delegate.dot.RedDotManager
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.getSimpleClassName
import com.garnenix.us.maga.openScheme
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.showToast
import com.garnenix.us.maga.tryActionWithLoginWhenFirstRegister
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.createrole.role.AiRoleCreateV2Activity
import com.garnenix.us.maga.ui.createrole.widget.PrivateAiRoleCrdItem
import com.garnenix.us.maga.ui.identity.IdentityListActivity
import com.garnenix.us.maga.ui.member.edit.ActivityEditProfileAll
import com.garnenix.us.maga.ui.member.entity.ForbiddenState
import com.garnenix.us.maga.ui.settingv2.UserSettingActivity
import com.garnenix.us.maga.ui.settingv2.identityauth.IdentityAuthActivity
import com.garnenix.us.maga.ui.settingv2.youth.YouthRecordMgr
import com.garnenix.us.maga.ui.settingv2.youth.YouthUnlockActivity
import com.garnenix.us.maga.ui.tabs.model.MeTabModel
import com.garnenix.us.maga.ui.tabs.widget.guide.NewFeedBackGuide
import com.garnenix.us.maga.ui.webview.BrowserActivity
import com.youth.banner.loader.BannerImageLoader
import java.util.LinkedHashMap
import unnamed.BaseFragment
import unnamed.FragmentTabMeV2Binding
import unnamed.EventBus
import unnamed.EventTracker
import unnamed.IdentityTracker
import unnamed.Logger
import unnamed.MagaImageLoader
import unnamed.NightModeManager
import unnamed.PrivateRoleEmptyView
import unnamed.RedDotEvent
import unnamed.StatusBarUtil
import unnamed.UIUtils

/**
 * Listens for login changes through AuthManager. It registers in onViewCreated and unregisters in
 * onDestroyView, so callbacks only arrive while a view and binding exist.
 */
class TabMeV2Fragment : BaseFragment(), AuthManager.LoginStateListener {

    /**
     * Assigned in onCreateView. Any use before that throws UninitializedPropertyAccessException.
     * It is never cleared, so after onDestroyView it still points at the old view tree.
     */
    private lateinit var binding: FragmentTabMeV2Binding

    companion object {
        fun newInstance(): TabMeV2Fragment {
            return TabMeV2Fragment()
        }
    }

    /**
     * Scoped to this fragment's lifecycle. Its only use here is loadMyProfile in
     * refreshMemberState.
     */
    private val viewModel by viewModels<MeTabModel>()

    override fun shouldInterceptBack(): Boolean {
        return false
    }

    /**
     * initBanner must run before updateMemberView, because updateBanners hands images to a banner
     * that already needs its loader and listeners. observeRedDotEvents needs viewLifecycleOwner,
     * which exists only once the view has been created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initBanner()
        initClick()

        observeRedDotEvents()
        updateMemberView()

        AuthManager.addLoginStateListener(this)
    }

    /**
     * Only a logout triggers work. The refresh then runs updateMemberView, which switches the
     * header to the guest panel. A login only logs.
     */
    override fun onLoginStateChange(login: Boolean) {
        Logger.log(getSimpleClassName(), "onLoginStateChange call login is $login")
        if (!login) {
            refreshMemberState()
        }
    }

    /**
     * All per-visit work runs only when the tab becomes visible. Hiding the tab does nothing here.
     */
    override fun onVisibilityChanged(isVisibleToUser: Boolean) {
        super.onVisibilityChanged(isVisibleToUser)
        if (isVisibleToUser) {
            val isLightContent = !NightModeManager.isNightMode()
            // The callback's value replaces the top bar's top margin. This overrides the
            // status-bar height applied in onCreateView.
            observeBackEvent(isLightContent) {
                binding.topBar.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = it.topMargin()
                }
            }

            // Renders the cached member straight away. refreshMemberState then renders again once
            // the profile request succeeds or fails.
            updateMemberView()
            refreshMemberState()

            EventTracker.track(
                "expose",
                "main",
                "page_me"
            )

            // Youth mode replaces the whole normal panel with the youth container. Leaving youth
            // mode restores both visibilities.
            if (YouthRecordMgr.isYouthModeActive()) {
                binding.normal.visibility = View.GONE
                binding.youthModeContainer.visibility = View.VISIBLE
                // Fixed height of 600dp converted with the system display metrics. For example, at
                // density 3.0 this becomes 1800 px.
                binding.youthModeContainer.updateLayoutParams {
                    height = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        600f,
                        Resources.getSystem().displayMetrics
                    ).toInt()
                }

                // The close button appears only when a lock is enabled or the youth account is
                // restricted. Its click handler in initClick branches on the same checks.
                val isLocked = YouthRecordMgr.isLockEnabled() || YouthRecordMgr.isYouthAccountRestricted()
                binding.youthModeClose.isVisible = isLocked
            } else {
                binding.normal.visibility = View.VISIBLE
                binding.youthModeContainer.visibility = View.GONE
            }

            // Posted through the faq view 500 ms after each visible event so the guide can anchor
            // to a laid-out faq view. showFeedBackGuide still decides whether anything is shown.
            binding.faq.postDelayed(
                { showFeedBackGuide(this@TabMeV2Fragment) },
                500
            )
        }
    }

    /**
     * Unregisters before super.onDestroyView so a logout arriving during teardown can't reach the
     * binding of a destroyed view.
     */
    override fun onDestroyView() {
        AuthManager.removeLoginStateListener(this)

        super.onDestroyView()
    }

    /**
     * Returns true, meaning block the action, only when forbidEdit equals 1. It also shows the
     * state's toast, or an empty string if there is none. A null state or any other forbidEdit
     * value returns false and lets the caller continue.
     */
    private fun checkForbidden(forbidden: ForbiddenState?): Boolean {
        if (forbidden != null && forbidden.forbidEdit == 1) {
            showToast(this, forbidden.toast.orEmpty())
            return true
        }
        return false
    }

    /**
     * The banner height is a quarter of the screen height minus 32dp. For example, a 2400 px
     * screen at density 3.0 gives (2400 - 96) / 4 = 576 px.
     */
    private fun initBanner() {
        val totalHeight = UIUtils.getScreenHeight() - TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            32f,
            Resources.getSystem().displayMetrics
        ).toInt()
        val minHeight = (totalHeight / 4)
        binding.bannerWrap.updateLayoutParams { height = minHeight }

        // The builder calls are chained with ?. so a null return stops the chain silently.
        // Autoplay advances the pages every 4000 ms.
        binding.bannerView.setAutoPlay(true)
            ?.setDelayTime(4000)
            ?.setIndicatorGravity(6)
            ?.setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageScrolled(
                    i: Int,
                    v: Float,
                    i2: Int,
                ) {
                }

                override fun onPageScrollStateChanged(i: Int) {
                }

                // The only page callback with a body. It keeps the separate indicator's
                // highlighted index equal to the selected page.
                override fun onPageSelected(i: Int) {
                    binding.bannerIndicator.setIndex(i)
                }
            })
        // Each item is cast to Banner, which holds because updateBanners only passes
        // member.bannerList. An item of any other type would throw ClassCastException.
        binding.bannerView.setImageLoader(object : BannerImageLoader() {
            override fun displayImage(
                context: Context?,
                o: Any?,
                view: ImageView?,
            ) {
                val banner = o as Banner
                if (view != null) {
                    view.scaleType = ImageView.ScaleType.FIT_XY
                    MagaImageLoader.loadImage(view, banner.imageUrl, 0)
                    // A fresh listener is set each time an image is bound, so a click always
                    // resolves to the banner currently shown in that view.
                    view.setOnClickListener {
                        bannerClick(banner, it)
                    }
                }
            }
        })
        binding.bannerIndicator.setBg(R.drawable.shape_discover_banner_indicator)
    }

    /**
     * The scheme opens only when the fragment has an activity and the banner has a scheme. The
     * click is tracked in every case, with activity_id defaulting to 0 when bannerId is null.
     */
    private fun bannerClick(banner: Banner, view: View) {
        activity?.let {
            banner.scheme?.let { scheme ->
                scheme.openScheme(it)
            }
        }
        EventTracker.track("click", "banner", "banner", mutableMapOf("activity_id" to (banner.bannerId ?: 0L)))
    }

    /**
     * Every handler uses the throttled listener, so rapid repeated taps are filtered before any
     * navigation or tracking.
     */
    private fun initClick() {
        binding.avatarView.setThrottleClickListener(AvatarPreviewClick)

        // Guests get no effect from this tap. updateMemberView also hides the button for them.
        binding.modify.setThrottleClickListener {
            if (MagaUsage.isLoggedIn()) {
                context?.let { ctx ->
                    val intent = Intent(ctx, ActivityEditProfileAll::class.java)
                    // FLAG_ACTIVITY_NEW_TASK is needed only when starting from a non-Activity
                    // context. A fragment attached to an activity normally takes the plain path.
                    if (ctx !is Activity) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    // A negative request code makes this act like startActivity, so no result is
                    // delivered back to this fragment.
                    startActivityForResult(intent, -1, null)
                }
            }
        }

        binding.setting.setThrottleClickListener {
            context?.tryActionWithLoginWhenFirstRegister {
                context?.let { ctx ->
                    val intent = Intent(ctx, UserSettingActivity::class.java)
                    if (ctx !is Activity) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    startActivityForResult(intent, -1, null)
                }
            }
        }

        // Navigation runs inside the lambda given to tryActionWithLoginWhenFirstRegister. The FAQ
        // click is tracked outside it, so it is recorded on every tap.
        binding.faq.setThrottleClickListener {
            context?.tryActionWithLoginWhenFirstRegister {
                context?.let { ctx ->
                    val intent = Intent(ctx, BrowserActivity::class.java)
                    if (ctx !is Activity) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    BrowserUrlIntentConfig.invoke(intent)
                    startActivityForResult(intent, -1, null)
                }
            }
            val reportParams = LinkedHashMap<String, Any>()

            EventTracker.track("click", "my_type", "faq", reportParams)
        }
        binding.idCardItem.setThrottleClickListener {
            // A forbidden user gets only the toast. The login gate, the identity-list launch and
            // trackIdentityEntry are all skipped.
            if (checkForbidden(MagaUsage.member?.userEditLimitPermission?.forbidCreateIdentity)) {
                return@setThrottleClickListener
            }
            context?.tryActionWithLoginWhenFirstRegister {
                context?.let { ctx ->
                    val intent = Intent(ctx, IdentityListActivity::class.java)
                    if (ctx !is Activity) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    startActivityForResult(intent, -1, null)
                }
            }

            // Called right after the lambda is handed over, whether or not that lambda ends up
            // opening the list.
            IdentityTracker.trackIdentityEntry()
        }

        binding.idRoleCreator.setThrottleClickListener {

            // This "pass" event fires before the forbidden and permission checks. So an incomplete
            // profile logs it even when the tap is then blocked, and a tap that does open the
            // creator logs it twice.
            if (MagaUsage.isProfileIncomplete()) {
                EventTracker.track(
                    "click",
                    "role",
                    "role_create",
                    mutableMapOf("create_status" to "pass")
                )
            }

            if (checkForbidden(MagaUsage.member?.userEditLimitPermission?.forbidCreateRole)) {
                return@setThrottleClickListener
            }
            context?.tryActionWithLoginWhenFirstRegister {
                val info = MagaUsage.member?.privateRoleInfo
                // There are three outcomes. Without permission, the user sees the toast and
                // "reject" is logged. With permission but hasCntLimit true, the user sees the
                // toast and "full" is logged. Otherwise the creator opens and "pass" is logged.
                if (info?.hasCreatePermission() == true) {
                    if (MagaUsage.member?.privateRoleInfo?.hasCntLimit() == true) {
                        MagaUsage.member?.privateRoleInfo?.permissionToast?.let { showMessage(it) }
                        EventTracker.track(
                            "click",
                            "role",
                            "role_create",
                            mutableMapOf("create_status" to "full")
                        )
                    } else {
                        context?.let { ctx ->
                            val intent = Intent(ctx, AiRoleCreateV2Activity::class.java)
                            if (ctx !is Activity) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }
                            startActivityForResult(intent, -1, null)
                        }
                        EventTracker.track(
                            "click",
                            "role",
                            "role_create",
                            mutableMapOf("create_status" to "pass")
                        )
                    }
                } else {
                    MagaUsage.member?.privateRoleInfo?.permissionToast?.let { showMessage(it) }
                    EventTracker.track(
                        "click",
                        "role",
                        "role_create",
                        mutableMapOf("create_status" to "reject")
                    )
                }
            }
        }
        // A restricted youth account goes to identity authentication. An unrestricted youth
        // account only sees a message. A non-youth user with a lock goes to the unlock screen.
        // With none of these, the tap does nothing.
        binding.youthModeClose.setThrottleClickListener {
            if (YouthRecordMgr.isYouthAccount()) {
                if (YouthRecordMgr.isYouthAccountRestricted()) {
                    context?.let { ctx ->
                        val intent = Intent(ctx, IdentityAuthActivity::class.java)
                        if (ctx !is Activity) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        startActivityForResult(intent, -1, null)
                    }
                } else {
                    showMessage("抱歉，出于保护策略，无法关闭青少年模式")
                }
            } else if (YouthRecordMgr.isLockEnabled()) {
                context?.let { ctx ->
                    val intent = Intent(ctx, YouthUnlockActivity::class.java)
                    if (ctx !is Activity) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    startActivityForResult(intent, -1, null)
                }
            }
        }

        // The button keeps its layout text unless the member's token config supplies a non-empty
        // label. The label is read once, when the clicks are set up.
        val showToken = MagaUsage.member?.tokenConfig?.btnText?.isNotEmpty() == true
        if (showToken) {
            binding.getToken.text = MagaUsage.member?.tokenConfig?.btnText
        }

        // The wrap and the button share one handler. The scheme is read from MagaUsage.member at
        // click time, so a refreshed member is honoured, and a missing scheme becomes an empty
        // string. Tracking with pos "btn" happens before the login gate.
        listOf<View>(binding.tokenWrap, binding.getToken).forEach {
            it.setThrottleClickListener {
                val reportParams = mapOf("scheme" to MagaUsage
                    .member?.tokenConfig?.btnJumpScheme.orEmpty(), "pos" to "btn")
                EventTracker.track("click", "token", "page_me", reportParams)

                context?.tryActionWithLoginWhenFirstRegister {
                    activity?.let {
                        CocoSchemeUtil.openScheme(it, MagaUsage.member?.tokenConfig?.btnJumpScheme.orEmpty())
                    }
                }
            }
        }

        // Same flow as the token button, but using imgJumpScheme and pos "image".
        binding.tokenImg.setThrottleClickListener {
            val reportParams = mapOf("scheme" to MagaUsage
                .member?.tokenConfig?.imgJumpScheme.orEmpty(), "pos" to "image")
            EventTracker.track("click", "token", "page_me", reportParams)

            context?.tryActionWithLoginWhenFirstRegister {
                activity?.let {
                    CocoSchemeUtil.openScheme(it, MagaUsage.member?.tokenConfig?.imgJumpScheme.orEmpty())
                }
            }
        }
    }

    /**
     * Does nothing for guests or when the fragment is detached. The guide appears only while
     * NewFeedBackGuide.isFirstGuide() is true. The cast throws if the host is not an
     * AppCompatActivity.
     */
    private fun showFeedBackGuide(fragment: TabMeV2Fragment) {
        if (!MagaUsage.isLoggedIn()) {
            return
        }
        val activity = fragment.activity ?: return

        if (NewFeedBackGuide.isFirstGuide()) {
            val feedBackGuide = NewFeedBackGuide(activity)
            feedBackGuide.show(activity as AppCompatActivity, fragment.binding.faq)
        }
    }

    /**
     * Tied to viewLifecycleOwner, so the observer is dropped with the view. The event payload is
     * ignored and only the dots are recomputed.
     */
    private fun observeRedDotEvents() {
        EventBus.get().with("event_red_dot_change", RedDotEvent::class.java).observe(viewLifecycleOwner) {
            updateRedDots()
        }
    }

    /**
     * A successful response first saves memberInfo and passes its password to AuthManager, then
     * stores the profile, then re-renders. A null success result leaves the screen as it is. An
     * error re-renders from whatever member is already cached.
     */
    private fun refreshMemberState() {
        viewModel.loadMyProfile(success = { it ->
            if (it != null) {
                it.memberInfo?.let { member -> MagaUsage.saveMember(member); AuthManager.setPwd(member.password) }
                MagaUsage.updateProfile(it)
                updateMemberView()
            }

        }, error = {
            updateMemberView()
        })
    }

    /**
     * The label shows the created count over the total, each defaulting to 0, for example "（2 /
     * 5）". The container is rebuilt on every call: one PrivateAiRoleCrdItem per role, or a single
     * PrivateRoleEmptyView when the list is null or empty.
     */
    private fun updatePrivateRoles() {
        val hasPermission = MagaUsage.member?.privateRoleInfo?.hasCreatePermission() ?: false
        binding.tagText.text = "我的角色（${MagaUsage.member?.privateRoleInfo?.cnt ?: 0} / ${MagaUsage.member?.privateRoleInfo?.total ?: 0}）"
        binding.dividerTop.setBackgroundResource(if (hasPermission) R.drawable.shape_line_item_bottom else R.drawable.shape_line_item_top)

        binding.privateRoleContainer.removeAllViews()
        if (!MagaUsage.member?.privateRoleInfo?.list.isNullOrEmpty()) {
            binding.privateRoleContainer.removeAllViews()
            MagaUsage.member?.privateRoleInfo?.list?.forEach { aiRole ->
                val privateRole = PrivateAiRoleCrdItem(binding.privateRoleContainer.context)
                privateRole.setData(aiRole)
                binding.privateRoleContainer.addView(privateRole)
            }
        } else {
            binding.privateRoleContainer.addView(PrivateRoleEmptyView(binding.privateRoleContainer.context))
        }
    }

    /**
     * The balance shows 0 when no member or token config exists. The token image is hidden on
     * every render. The red dots are refreshed afterwards.
     */
    private fun updateTokenBalance() {
        binding.likeText.text = "我的软糖：${MagaUsage.member?.tokenConfig?.tokenBalance ?: 0}"
        binding.tokenImg.isVisible = false

        updateRedDots()
    }

    /**
     * The carousel is hidden when the banner list is null or empty. Otherwise it gets the list,
     * the indicator count is set to its size, and playback starts. The panel below gets a 12dp top
     * margin with two or more banners and 16dp otherwise, for example 36 px versus 48 px at
     * density 3.0.
     */
    private fun updateBanners() {
        val banners = MagaUsage.member?.bannerList
        binding.bannerContainer.isVisible = !banners.isNullOrEmpty()
        if (!banners.isNullOrEmpty()) {
            binding.bannerView.setImages(banners!!)
            binding.bannerIndicator.setMaxCount(banners?.size ?: 0)
            binding.bannerView.start(true)
        }

        val topMargin = if ((banners?.size ?: 0) > 1) {
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                12f,
                Resources.getSystem().displayMetrics
            ).toInt()
        } else {
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                16f,
                Resources.getSystem().displayMetrics
            ).toInt()
        }
        binding.subPanelTop.updateLayoutParams<ViewGroup.MarginLayoutParams> { this.topMargin = topMargin }
    }

    /**
     * The token dot follows RedDotManager.hasRedDot(). The create-role dot is hidden on every
     * update.
     */
    private fun updateRedDots() {
        binding.tokenRedDot.isVisible = RedDotManager.hasRedDot()
        binding.createRoleStatusRedDot.isVisible = false
    }

    /**
     * Chooses between the logged-in and guest header using MagaUsage.member, and reassigns click
     * listeners on each call. Banners, token balance and private roles are rendered after either
     * branch.
     */
    private fun updateMemberView() {
        if (MagaUsage.isLoggedIn()) {
            binding.avatarView.updateMemberAvatar(MagaUsage.member, true)

            binding.avatarView.setAvatarBias(false)
            binding.avatarView.setAvatarBorder(getColorRes(R.color.white, binding.avatarView.context), 3)

            binding.commentText.text = MagaUsage.member?.name
            // The gender tag is hidden when there is no member or the gender is unknown. Otherwise
            // it shows the male drawable only when isMale is true, and the female drawable in
            // every other case.
            if (MagaUsage.member == null || MagaUsage.member?.isGenderUnknown == true) {
                binding.gender.isVisible = false
            } else {
                binding.gender.setBackgroundResource(if (MagaUsage.member?.isMale == true) R.drawable.shape_profile_tag_male else R.drawable.shape_profile_tag_female)
                binding.gender.isVisible = true
            }
            binding.modify.isVisible = true
            binding.authorWrap.isVisible = true
            binding.shareText.text = "ID:${MagaUsage.member?.appUserId}"

            binding.authorWrap.setThrottleClickListener(CopyAppUserIdClick)
            // The color arguments are resource ids handed straight to the view
            binding.descriptionText.run {
                setTextColor(R.color.color_user_fans_text)
                setToggleTextColor(R.color.theme_pink_bg)
                setMaxCollapsedLines(3)
            }
            // A null or empty sign shows the default prompt. In the other branch the member is
            // non-null, because its sign was non-empty.
            if (MagaUsage.member?.sign.isNullOrEmpty()) {
                binding.descriptionText.text = "写点什么介绍一下自己吧～"
            } else {
                binding.descriptionText.text = MagaUsage.member!!.sign
            }

            binding.inReview.isVisible = MagaUsage.member?.isUnderReview == true
            binding.loginUserInfoPanel.isVisible = true
            binding.guestUserInfoPanel.isVisible = false
        } else {
            binding.avatarView.setBackgroundResource(R.drawable.ic_action_user_launch)
            binding.commentText.text = "游客模式"
            binding.modify.isVisible = false
            binding.gender.isVisible = false
            binding.authorWrap.isVisible = false
            // The action lambda is empty, so a tap here does only what
            // tryActionWithLoginWhenFirstRegister itself does.
            binding.loginBtn.setThrottleClickListener {
                context?.tryActionWithLoginWhenFirstRegister {
                }
            }
            binding.guestUserInfoPanel.isVisible = true
            binding.loginUserInfoPanel.isVisible = false
        }
        // Reapplies the card backgrounds on every render so they follow the current night-mode
        // setting.
        val isNightMode = NightModeManager.isNightMode()
        listOf(binding.tokenWrap, binding.idCardItem, binding.idRoleCreator, binding.roleListWrap)
            .forEach { it.setBackgroundResource(if (isNightMode) R.drawable.shape_user_card_view_bg_dark else R.drawable.shape_user_card_view_bg) }

        updateBanners()
        updateTokenBalance()
        updatePrivateRoles()
    }

    /**
     * Inflated from the fragment's own layoutInflater without the container, and returned as the
     * root.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentTabMeV2Binding.inflate(layoutInflater)

        // Keep the top bar below the status bar
        binding.topBar.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // The margin equals the status-bar height. onVisibilityChanged may later replace it
            // with the value from observeBackEvent.
            topMargin = StatusBarUtil.getStatusBarHeight(this@TabMeV2Fragment)
        }

        return binding.root
    }
}
