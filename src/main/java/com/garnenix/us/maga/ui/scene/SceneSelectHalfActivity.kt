/*
 * A half-screen activity that lists the scene cards carried by the AiRoleMember passed in the
 * intent and opens a chat for the card the user taps. onCreate inflates the binding, checks that
 * there are scenes, then sets up the fade-in, the list, its contents, the height cap and the
 * dismiss clicks, in that order. A tapped card goes either to the identity picker or straight to
 * the chat page, and this page then finishes. Exposure, card clicks and finished slides are all
 * sent to EventTracker, and the two scroll callbacks share the userScrolled flag.
 */
package com.garnenix.us.maga.ui.scene

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.AiRoleMember
import com.garnenix.us.maga.api.entity.SceneInfo
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.ui.identity.IdentitySelectHalfActivity
import com.garnenix.us.maga.ui.member.airole.subpagenewstory.info.holder.NewStorySceneInfoCardHolder
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.openChatPage
import kotlin.math.abs
import unnamed.BaseActivity
import unnamed.EventTracker
import unnamed.NightModeManager
import unnamed.SceneSelectHalfBinding
import unnamed.activityFlowAdapter

/**
 * 故事选择器
 */
class SceneSelectHalfActivity : BaseActivity() {
    /**
     * Assigned in onCreate before any other method reads it, so reading it earlier throws.
     */
    lateinit var binding: SceneSelectHalfBinding

    /**
     * Read once, on first access; the result is null if the extra is missing or of another type.
     */
    private val aiRoleMember: AiRoleMember? by lazy {
        intent?.extras?.get("__intent_data") as? AiRoleMember
    }

    private val flowAdapter: FlowAdapter by activityFlowAdapter(
        this,
        NewStorySceneInfoCardHolder::class.java
    )

    /**
     * Set by onScrolled and cleared by onScrollStateChanged, so each gesture that moved enough
     * sends at most one slide event when scrolling stops.
     */
    private var userScrolled = false

    /**
     * The night mode is set on the delegate before super.attachBaseContext so that it is in force
     * from the first inflation.
     */
    override fun attachBaseContext(newBase: Context) {
        if (NightModeManager.isNightMode()) {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
        } else {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
        }
        super.attachBaseContext(newBase)
    }

    private fun setHalfScreenHeight() {
        // The cap is two thirds of the screen height, for example 2400 px gives 1600 px.
        val parentHeight = (resources.displayMetrics.heightPixels * 2.0f / 3.0f).toInt()

        // Posting runs the measurement after layout; before layout, measuredHeight would still be
        // zero.
        binding.container.post { applyContainerHeight(parentHeight) }
    }

    private fun applyContainerHeight(parentHeight: Int) {
        val childHeight = binding.container.measuredHeight
        val lp = binding.container.layoutParams

        // Content of 1200 px under a 1600 px cap keeps wrap content, while 1800 px content is held
        // at 1600 px and the list scrolls inside it.
        if (childHeight <= parentHeight) {
            lp.height = WRAP_CONTENT
        } else {
            lp.height = parentHeight
        }
        binding.container.layoutParams = lp
    }

    private fun fadeInContainer() {
        val bgAnimator = ObjectAnimator.ofFloat(binding.background, "alpha", 0.0f, 1.0f).apply {
            duration = 250L
        }

        bgAnimator.start()
    }
    /**
     * Clears the background before finishing and then plays the exit transition that slides the
     * sheet down.
     */
    override fun finish() {
        hideContainer()
        super.finish()
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_slide_out_to_bottom)
    }

    private fun hideContainer() {
        binding.background.alpha = 0.0f
    }

    private fun initClick() {
        listOf(
            binding.background,
            binding.closeArea,
        ).forEach {
            it.setThrottleClickListener { finish() }
        }
        // Container taps get a no-op handler, so only background and closeArea taps close the
        // page.
        binding.container.setThrottleClickListener { }
    }

    private fun openStoryChat(info: SceneInfo) {
        // The request code is negative, so the identity picker is started without delivering a
        // result back here.
        if (info.showSelectIdentityCard()) {
            startActivityForResult(
                Intent(this, IdentitySelectHalfActivity::class.java).apply {
                    putExtra("__intent_data", info.member)
                    putExtra("__state_is_bool", true)
                    putExtra("KEY_IS_NEW_CHAT", info.isNewChatMode)
                    putExtra(ChatMessageActivity.fromExtraKey(), "character_half_dlg_story_card")
                    putExtra("KEY_OPEN_FROM_ACTION", "identity_select_dlg")
                },
                -1,
                null
            )
            finish()
        } else {
            // Without a member, the page stays open and only shows the message.
            info.member?.let { member ->
                openChatPage(
                    otherMember = member,
                    openChatFrom = "character_half_dlg_story_card",
                )
                finish()
            } ?: run {
                showMessage("无法打开聊天，会话信息缺失") // 异常场景提示用户
            }
        }
    }

    private fun setupRecycler() {
        with(binding.recycler) {
            adapter = flowAdapter
            layoutManager = LinearLayoutManager(this@SceneSelectHalfActivity)
            // A null itemAnimator turns off change animations for the list.
            itemAnimator = null
        }

        // 标记是半弹窗中展示的故事选择
        flowAdapter.extend("FROM_SELECT_DLG", true)

        flowAdapter.addSugarHolderListener(object :
            FlowAdapter.SugarHolderListener<NewStorySceneInfoCardHolder>() {
            override fun onSugarHolderBindData(holder: NewStorySceneInfoCardHolder) {
                super.onSugarHolderBindData(holder)
                // The listener is set again on every bind, so a click reads the data the holder
                // has at click time.
                holder.itemView.setThrottleClickListener {
                    val sceneInfo = holder.getData()
                    openStoryChat(sceneInfo)
                    // Sent after the chat has been opened; missing member ids are reported as 0.
                    EventTracker.track(
                        "click",
                        "character",
                        "choose_story",
                        mapOf(
                            "character_id" to (sceneInfo.member?.aiRoleId ?: 0L),
                            "character_mid" to (sceneInfo.member?.id ?: 0L),
                            "main_character_id" to sceneInfo.mainRoleId,
                            "main_character_mid" to sceneInfo.mainRoleMid,
                        )
                    )
                }
            }
        })

        binding.recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                // Only a move larger than 10 px in a single callback counts as a user slide.
                if (abs(dy) > 10) {
                    userScrolled = true
                }
            }

            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && userScrolled) {
                    userScrolled = false
                    EventTracker.track(
                        "slide",
                        "character",
                        "choose_story",
                    )
                }
            }
        })
    }

    private fun scheduleFadeIn() {
        // Waits 300 ms before the 250 ms fade, so the background is fully shown about 550 ms after
        // creation.
        binding.root.postDelayed({ fadeInContainer() }, 300)
    }

    private fun populateScenes() {
        // A null scene list becomes an empty list, and the list is copied to a mutable list for
        // the adapter.
        flowAdapter.itemsReset(
            (aiRoleMember?.sceneInfoDlg
                ?: emptyList()).toMutableList()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SceneSelectHalfBinding.inflate(layoutInflater)

        // Leaves before setContentView, so none of the view setup below runs.
        if (aiRoleMember == null || aiRoleMember?.sceneInfoDlg.isNullOrEmpty()) {
            // 异常场景提示用户
            showMessage("暂无可用的故事")
            finish()
            return
        }

        setContentView(binding.root)
        overridePendingTransition(R.anim.anim_slide_in_from_bottom, R.anim.anim_fade_in)

        // Sets dark status bar text, turns off fitting to system windows and sets the navigation
        // bar colour.
        com.gyf.immersionbar.ImmersionBar.with(this, false).apply {
            statusBarDarkFont(true)
            fitsSystemWindows(false)
            navigationBarColor(2131099649)
            init()
        }

        scheduleFadeIn() // 延迟展示动画

        setupRecycler()

        // The items are added before setHalfScreenHeight posts its measurement, so that
        // measurement sees the filled list.
        populateScenes()

        setHalfScreenHeight()

        initClick()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from another page, so each return sends another
        // expose event.
        EventTracker.track(
            "expose",
            "character",
            "choose_story",
            mapOf(
                "main_character_id" to (aiRoleMember?.memberInfo?.aiRoleId ?: 0L),
                "main_character_mid" to (aiRoleMember?.memberInfo?.id ?: 0L)
            )
        )
    }
}
