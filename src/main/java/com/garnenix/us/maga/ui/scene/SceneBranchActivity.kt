/*
 * Shows a bottom panel listing the branch archive cards for a scene's character, and opens a chat
 * with that character either directly or through an identity-select screen. onCreate first checks
 * that the scene info has a member, then inflates the views, schedules the overlay fade-in, sets
 * up the list and click handlers, and starts loading. The load fills both the list and the member
 * field, and the chat button prefers that member. finish clears the overlay before the exit
 * transition runs.
 */
package com.garnenix.us.maga.ui.scene

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.gyf.immersionbar.ImmersionBar
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.SceneInfo
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.ui.identity.IdentitySelectHalfActivity
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.openChatPage
import com.garnenix.us.maga.ui.scene.holder.SceneBranchExtInfoCardHolder
import com.garnenix.us.maga.ui.scene.service.SceneModuleRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ActivitySceneBranchBinding
import unnamed.BaseActivity
import unnamed.LoadingDialog
import unnamed.NightModeManager
import unnamed.activityFlowAdapter

class SceneBranchActivity : BaseActivity() {

    private lateinit var binding: ActivitySceneBranchBinding

    /**
     * Read once from the intent extras. It is null when the extra is missing or is not a
     * SceneInfo.
     */
    private val sceneInfo by lazy {
        intent?.extras?.get("__intent_data") as? SceneInfo
    }

    private val sceneService by lazy { SceneModuleRepository() }

    private val adapter: FlowAdapter by activityFlowAdapter(
        this, SceneBranchExtInfoCardHolder::class.java
    )

    /**
     * Set only when loading succeeds, from the result's memberInfo or else the scene's member. A
     * chat tap before then falls back to sceneInfo's member.
     */
    private var member: Member? = null

    /**
     * Applies NightModeManager's setting as this activity's local night mode before the base
     * context is attached.
     */
    override fun attachBaseContext(newBase: Context) {
        if (NightModeManager.isNightMode()) {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
        } else {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
        }
        super.attachBaseContext(newBase)
    }

    /**
     * The overlay is cleared at once so it does not linger under the exit animation; the fade
     * transition is set after super.finish.
     */
    override fun finish() {
        hideOverlay()
        super.finish()
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out)
    }

    private fun setContainerHeight(height: Int) {
        val params = binding.container.layoutParams
        params.height = height
        binding.container.layoutParams = params
    }

    private fun hideOverlay() {
        // onCreate can call finish before binding is inflated, when the scene has no member, so
        // the binding must be checked first.
        if (::binding.isInitialized) {
            binding.overlay.alpha = 0f
        }
    }

    private fun initClickListeners() {
        // Both the dimmed overlay and the close button dismiss the panel.
        listOf(binding.overlay, binding.closeView).forEach { view ->
            view.setThrottleClickListener { finish() }
        }

        // Keeps taps inside the panel from reaching the overlay.
        binding.container.setThrottleClickListener { }

        binding.gotoChat.setThrottleClickListener {
            val target = member ?: sceneInfo?.member
            if (target == null) {
                showMessage("无法打开聊天，缺少角色信息")
                return@setThrottleClickListener
            }
            val info = sceneInfo
            // When the scene asks for an identity card, the member goes to the identity-select
            // screen instead of straight to chat.
            if (info != null && info.showSelectIdentityCard()) {
                val intent = Intent(this, IdentitySelectHalfActivity::class.java)
                intent.putExtra("__intent_data", target)
                intent.putExtra("__state_is_bool", true)
                intent.putExtra(
                    "KEY_IS_NEW_CHAT",
                    sceneInfo?.isNewChatMode() ?: true
                )
                intent.putExtra(ChatMessageActivity.openFromKey(), "character_half_dlg_scene_branch")
                intent.putExtra("KEY_OPEN_FROM_ACTION", "identity_select_dlg")
                // With a negative request code no result is delivered, so finishing straight
                // afterwards loses nothing.
                startActivityForResult(intent, -1, null)
                finish()
            } else {
                openChatPage(
                    target,
                    openChatFrom = "character_half_dlg_scene_branch"
                )
                finish()
            }
        }
    }

    private fun loadSceneModule() {
        // A missing member or id becomes 0, which is rejected here along with negative ids.
        val characterId = sceneInfo?.member?.aiRoleId ?: 0L
        if (characterId <= 0L) {
            showMessage("暂无可用的分支内容")
            finish()
            return
        }
        lifecycleScope.launch {
            LoadingDialog.show(this@SceneBranchActivity)
            val result = withContext(Dispatchers.IO) {
                sceneService.getSceneModule(characterId)
            }
            // The dialog is dismissed before the null check, so both the failure path and the
            // success path close it.
            LoadingDialog.dismiss(this@SceneBranchActivity)
            if (result == null) {
                showMessage("暂无可用的分支内容")
                finish()
                return@launch
            }
            member = result.memberInfo ?: sceneInfo?.member
            // The result is copied into a mutable list so the cards can be flagged before the list
            // is handed to the adapter.
            val archives = (result.archive ?: emptyList()).toMutableList()
            if (archives.isEmpty()) {
                binding.recyclerView.visibility = View.GONE
                binding.emptyView.visibility = View.VISIBLE
            } else {
                binding.emptyView.visibility = View.GONE
                binding.recyclerView.visibility = View.VISIBLE
                // The position flags let each card style its ends. For example, with 3 cards index
                // 0 gets firstOne and index 2 gets lastOne, and a single card gets both.
                archives.forEachIndexed { index, sceneExtInfoCard ->
                    sceneExtInfoCard.inUniList = true
                    sceneExtInfoCard.firstOne = index == 0
                    sceneExtInfoCard.lastOne = index == archives.lastIndex
                }
                adapter.itemsReset(archives)
            }
        }
    }

    private fun setupRecyclerView() {
        val screenHeight = resources.displayMetrics.heightPixels
        // The panel takes two thirds of the screen height. For example, 2400 px gives 1600 px.
        val targetHeight = (screenHeight * 2f / 3f).toInt()
        // Posting defers the resize until the container has been laid out.
        binding.container.post {
            setContainerHeight(targetHeight)
        }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Item animations are disabled, so itemsReset swaps the list without change animations.
        binding.recyclerView.itemAnimator = null
    }

    private fun scheduleFadeIn() {
        // The overlay starts fading in after 300 ms and takes 250 ms, so it is fully shown about
        // 550 ms after onCreate.
        binding.root.postDelayed({
            val animator = ObjectAnimator.ofFloat(binding.overlay, "alpha", 0f, 1f)
            animator.duration = 250L
            animator.start()
        }, 300L)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is checked before inflating, so the early finish leaves binding uninitialized.
        if (sceneInfo?.member == null) {
            showMessage("无法打开分支内容")
            finish()
            return
        }
        binding = ActivitySceneBranchBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
        // The panel slides up from the bottom when it opens.
        overridePendingTransition(R.anim.anim_slide_in_from_bottom, R.anim.anim_fade_in)
        ImmersionBar.with(this, false).apply {
            statusBarDarkFont(true)
            fitsSystemWindows(false)
            navigationBarColor(R.color.color_00BCD4)
            init()
        }
        scheduleFadeIn()
        setupRecyclerView()
        initClickListeners()
        loadSceneModule()
    }
}
