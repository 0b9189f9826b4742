/*
 * Shows an AI role's profile card and wires its click actions: refreshMember fills the inflated
 * binding from an AiRoleMember and installs handlers that open the lov-exp scheme, the author's
 * profile, the role page in a browser, a phone chat, or toggle the card between expanded and
 * collapsed. Expanding and collapsing animate the height of alphaHolder, fade tagView and
 * aiFlagView, and scroll a surrounding AppBarLayout back to offset 0. bottomOffset is shared by
 * setBottomOffset, expandView and collapseView. The member field is stored by refreshMember and
 * read later by launchWeChatChat, so refreshMember must run first for the chat to open.
 */
package com.garnenix.us.maga.ui.member.airole.widget

import android.annotation.SuppressLint
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import cn.melbezo.frodo.ktx.expandTouchArea
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.google.android.material.appbar.AppBarLayout
import com.garnenix.us.maga.CocoSchemeUtil
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.api.entity.AiRoleMember
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.ui.member.airole.AiRoleMemberActivity
import com.garnenix.us.maga.ui.member.airole.widget.guide.ShowRoleBigBgGuideView
import com.garnenix.us.maga.ui.member.other.OtherMemberProfileActivity
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.openLittlePhoneChatWithIdentitySelect
import com.garnenix.us.maga.ui.settingv2.youth.YouthRecordMgr
import com.garnenix.us.maga.ui.webview.BrowserActivity
import unnamed.AiProfileCardNewStoryBinding
import unnamed.ListUtils
import unnamed.RoleTrackerHelper
import unnamed.SingleVoiceProxy
import unnamed.UrlBuilder

/**
 * AI角色详情页个人资料卡片
 * 新故事设计
 */
class AiProfileCardNewStoryView : LinearLayout {
    /**
     * Both constructors inflate the layout attached to this view. The field initializers,
     * including collapsedHeight, run before either constructor body even though they appear below
     * it.
     */
    constructor(context: Context) : super(context) {
        binding = AiProfileCardNewStoryBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = AiProfileCardNewStoryBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Assigned exactly once, in whichever constructor runs.
     */
    private val binding: AiProfileCardNewStoryBinding

    /**
     * Pixels subtracted from both the collapsed height and the expanded target height.
     */
    private var bottomOffset = 0

    //是否已展开
    private var expanded = false

    //收起时的高度
    private val collapsedHeight =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 246f, Resources.getSystem().displayMetrics).toInt()

    /**
     * Kept so launchWeChatChat can read the current member after binding; it stays null until
     * refreshMember is called.
     */
    private var member: AiRoleMember? = null

    /**
     * Takes the same value as setBottomOffset and only delegates to it.
     */
    fun updateTopOffset(offset: Int) = setBottomOffset(offset)

    fun bindMember(member: AiRoleMember, voiceProxy: SingleVoiceProxy?) = refreshMember(member, voiceProxy)

    /**
     * Sets alphaHolder's height at once, without animation and whatever the value of expanded. For
     * example, 246dp at density 3 is 738px, so an offset of 100 gives a height of 638px.
     */
    fun setBottomOffset(offset: Int) {
        bottomOffset = offset
        binding.alphaHolder.layoutParams = binding.alphaHolder.layoutParams.apply {
            height = collapsedHeight - bottomOffset
        }
    }

    /**
     * Each call installs new click listeners that capture the given member. expanded is not reset,
     * so rebinding keeps the current expand state.
     */
    @SuppressLint("SetTextI18n")
    fun refreshMember(member: AiRoleMember, voiceProxy: SingleVoiceProxy?) {
        this.member = member
        binding.tagView.bindMember(member)
        binding.aiFlagView.isVisible = true
        binding.badgeView.text = member.memberInfo?.name
        binding.badgeView.maxWidth =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180f, Resources.getSystem().displayMetrics).toInt()
        // Left empty when the member has no lov info.
        binding.lovExp.text = member.aiLovInfo?.lovExp?.toString() ?: ""
        binding.lovExp.setThrottleClickListener {
            RoleTrackerHelper.reportLovExpClick(member.aiId, member.mid)
            // The cast requires this view's context to be an AppCompatActivity.
            CocoSchemeUtil.openScheme(context = context as AppCompatActivity, scheme = member.aiLovInfo?.jumpLink)
        }
        // 扩大点击区域
        binding.lovExp.expandTouchArea(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, Resources.getSystem().displayMetrics).toInt()
        )
        binding.nameView.text = member.hotValue
        binding.countView.text = member.displayRoleStatus
        binding.author.text = member.author
        binding.author.isVisible = member.author.isNotEmpty()
        // The arrow shows only when there is a nonempty author name and an authorInfo the click
        // can open.
        binding.authorRight.isVisible = member.authorInfo != null && member.author.isNotEmpty()

        //跳转到作者主页
        for (view in ListUtils.listOf(binding.author, binding.authorRight)) {
            view.setThrottleClickListener {
                // Clicks do nothing while authorInfo is null.
                member.authorInfo?.let { authorMember ->
                    val context = context ?: return@let
                    val intent = Intent(context, OtherMemberProfileActivity::class.java).apply {
                        putExtra("__intent_data", authorMember)
                    }
                    // FLAG_ACTIVITY_NEW_TASK is added only when no activity can be found from the
                    // context, because starting an activity from a non-activity context requires a
                    // new task.
                    if (UiConfig.uiHelper.findActivity(context) == null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    context.startActivity(intent)
                }
            }
        }

        binding.timeView.text = member.currentRelationship?.relation

        //点击关系：在浏览器中打开链接
        binding.relation.setThrottleClickListener {
            // Youth mode blocks this interaction before any intent is built.
            if (YouthRecordMgr.isYouthModeActive()) {
                showMessage("青少年模式下无法与角色进行交互")
                return@setThrottleClickListener
            }
            val context = context
            val intent = Intent(context, BrowserActivity::class.java).apply {
                // The role id falls back to 0 when memberInfo is missing.
                putExtra("url", UrlBuilder.getRoleUrl(member.memberInfo?.id ?: 0))
            }
            if (UiConfig.uiHelper.findActivity(context) == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        //介绍区域
        binding.characterView.setText(member.descAudio?.content ?: "")

        //展开/收起
        binding.changeModeBig.setThrottleClickListener {

            // expanded flips before the animation runs, even if expandView then makes no height
            // change. In that case the next click collapses the card.
            expanded = !expanded

            if (expanded) {
                expandView()
            } else {
                collapseView()
            }
        }

        //密聊按钮显示
        binding.phoneChat.isVisible = (member.weChatInfo != null)
        //点击微信：密聊
        binding.phoneChat.setThrottleClickListener {
            if (YouthRecordMgr.isYouthModeActive()) {
                showMessage("青少年模式下无法与角色进行交互")
                return@setThrottleClickListener
            }
            val memberInfo = member.memberInfo
            // Stops with a message when memberInfo is missing, even though launchWeChatChat itself
            // only checks weChatInfo.
            if(memberInfo==null){
                showMessage("角色信息缺失")
                return@setThrottleClickListener
            }
            //打开密聊
            launchWeChatChat("wechat_button")
        }

        //首次显示大背景引导
        if (ShowRoleBigBgGuideView.needShow()) {
            // Runs after a 200 ms delay. showBigBgGuide checks needShow again when it runs.
            binding.root.postDelayed({
                showBigBgGuide(this)
            }, 200)
        }
    }

    /**
     * The target height is contentHeight − bottomOffset − 25dp − 140dp. For example, at density 3
     * with contentHeight 2000 and bottomOffset 100, the target is 1900 − 75 − 420 = 1405px. The
     * animation runs only if the target is taller than the root's current height. Any throwable,
     * such as from the cast when the context is not an AiRoleMemberActivity, is swallowed, and the
     * expanded state is still reported.
     */
    private fun expandView() {
        try {
            val activity = context as AiRoleMemberActivity
            var screenHeight = activity.contentHeight
            // This local 140dp value shadows the 246dp field of the same name.
            val collapsedHeight =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 140f, Resources.getSystem().displayMetrics)
                    .toInt()
            screenHeight -= bottomOffset
            val targetHeight =
                screenHeight + TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    -25f,
                    Resources.getSystem().displayMetrics
                )
                    .toInt() - collapsedHeight

            if (targetHeight > binding.root.height) {
                animateAlphaHolder(
                    binding.alphaHolder,
                    binding.alphaHolder.height,
                    targetHeight,
                    true,
                    300
                )
            }
        } catch (_: Throwable) {

        }
        RoleTrackerHelper.reportRoleDetailsState(roleDetailsState = 1, whole = 1)
    }

    /**
     * Returns the holder to the same height that setBottomOffset sets: collapsedHeight minus
     * bottomOffset.
     */
    private fun collapseView() {
        animateAlphaHolder(
            binding.alphaHolder,
            binding.alphaHolder.height,
            collapsedHeight - bottomOffset,
            false,
            300
        )
        RoleTrackerHelper.reportRoleDetailsState(roleDetailsState = 0, whole = 1)
    }

    /**
     * Each animation frame writes the height and then reassigns layoutParams, so the view lays
     * itself out again. With expand true, the tag and AI icon fade from 1 to 0; otherwise they
     * fade from 0 to 1. All animators share the same duration and run at the same time.
     */
    private fun animateAlphaHolder(view: View, from: Int, to: Int, expand: Boolean, duration: Long) {
        val animator = ValueAnimator.ofInt(from, to)
        animator.addUpdateListener { animation ->
            view.layoutParams.apply {
                height = animation.animatedValue as Int
                view.layoutParams = this
            }
        }
        animator.duration = duration
        animator.start()
        // 处理 AppBarLayout 的滚动行为
        if (parent != null && parent.parent is AppBarLayout) {
            val appBarLayout = parent.parent as AppBarLayout
            // This cast requires the AppBarLayout to be a direct child of a CoordinatorLayout.
            val params = appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
            val behavior = params.behavior
            if (behavior is AppBarLayout.Behavior) {
                // 将布局滑回到头部
                val animator2 = ValueAnimator.ofInt(behavior.topAndBottomOffset, 0)
                animator2.duration = duration
                animator2.addUpdateListener { animation: ValueAnimator ->
                    behavior.setTopAndBottomOffset(animation.animatedValue as Int)
                    appBarLayout.requestLayout()
                }
                animator2.start()
            }
        }
        val tagViewAlpha = if (expand) ObjectAnimator.ofFloat(binding.tagView, "alpha", 1f, 0f) else ObjectAnimator.ofFloat(
            binding.tagView,
            "alpha",
            0f,
            1f
        )
        tagViewAlpha.duration = duration
        tagViewAlpha.start()

        val iconAlpha =
            if (expand) ObjectAnimator.ofFloat(binding.aiFlagView, "alpha", 1f, 0f) else ObjectAnimator.ofFloat(binding.aiFlagView, "alpha", 0f, 1f)
        iconAlpha.duration = duration
        iconAlpha.start()
    }

    /**
     * Returns silently when there is no member, no weChatInfo, or the context is not an
     * AppCompatActivity. Null or non-numeric session ids become 0, and identity selection is
     * requested only when identityCardStatus equals 1.
     */
    private fun launchWeChatChat(triggerWay: String) {
        val m = member ?: return
        val wechatInfo = m.weChatInfo ?: return
        val activity = context as? AppCompatActivity ?: return
        activity.openLittlePhoneChatWithIdentitySelect(
            chatCharMid = wechatInfo.charMid,
            chatSessionId = wechatInfo.sessionId?.toLongOrNull() ?: 0L,
            bindSessionId = wechatInfo.bindSessionId?.toLongOrNull() ?: 0L,
            needSelectIdentity = wechatInfo.identityCardStatus == 1,
            openFrom = triggerWay,
            fromInfo = "role_profile"
        )
    }

    /**
     * The repeated needShow check covers the delay between posting this call and running it. The
     * guide is attached to the context cast as an AppCompatActivity.
     */
    private fun showBigBgGuide(profileView: AiProfileCardNewStoryView) {
        if (ShowRoleBigBgGuideView.needShow()) {
            val context = profileView.context
            val guideView = ShowRoleBigBgGuideView(context)
            guideView.show(context as AppCompatActivity)
        }
    }
}
