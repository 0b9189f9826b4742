/*
 * Builds a vertical sticker panel in which a horizontal group strip and a ViewPager2 with one page
 * per group keep each other's selection in sync. The host must call setup first; until then
 * loadConfig and requestConfig do nothing. loadConfig binds a cached configuration or falls back
 * to requestConfig, which refreshes through the repository in the activity's lifecycleScope and
 * then rereads the cache. The view switches between loading, content and empty states, and shows
 * loading from construction until a result arrives.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.emoji.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.garnenix.us.maga.R
import com.garnenix.us.maga.dpToPx
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.emoji.PhoneEmojiCache
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.emoji.service.PhoneEmojiConfig
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.emoji.service.PhoneEmojiGroup
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.emoji.service.PhoneEmojiRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.EmojiViewPanelBinding
import unnamed.SpacingDecoration
import unnamed.ChatEventTracker

class EmojiViewPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding = EmojiViewPanelBinding.inflate(LayoutInflater.from(context), this, true)
    private val repository = PhoneEmojiRepository()
    private var activity: AppCompatActivity? = null
    private var userId: Long = 0
    private var scene: Int = 0
    private var roomId: Long = 0
    private var requestJob: Job? = null
    private var pagerAdapter: EmojiGroupPagerAdapter? = null
    /**
     * Holds the groups bound to both adapters. It is used for index checks and to keep the
     * selection across rebinds.
     */
    private var groups: List<PhoneEmojiGroup> = emptyList()
    private var pureMode = true
    /**
     * A strip tap jumps the pager without animation. Taps whose index no longer matches the bound
     * groups are ignored.
     */
    private val groupAdapter = PhoneEmojiGroupAdapter {
        if (it in groups.indices) {
            ChatEventTracker.trackStickerThemeClick(scene)
            binding.viewPager.setCurrentItem(it, false)
        }
    }


    init {
        orientation = VERTICAL
        binding.groupList.layoutManager = LinearLayoutManager(
            context, LinearLayoutManager.HORIZONTAL, false
        )
        binding.groupList.adapter = groupAdapter
        binding.groupList.itemAnimator = null
        binding.groupList.addItemDecoration(SpacingDecoration(14.dpToPx()))
        binding.viewPager.offscreenPageLimit = 2
        // Swiping is off, so pages change only through the strip or bindConfig.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Positions outside the bound groups are ignored.
                if (position !in groups.indices) return
                groupAdapter.selectPosition(position)
                binding.groupList.smoothScrollToPosition(position)
            }
        })
        // Tapping the title forces a fresh request, which acts as a manual retry.
        binding.titleView.setOnClickListener { requestConfig() }
        showLoading()
    }

    fun setup(
        activity: AppCompatActivity,
        userId: Long,
        scene: Int,
        roomId: Long,
        pureMode: Boolean
    ) {
        this.activity = activity
        this.userId = userId
        this.scene = scene
        this.roomId = roomId
        this.pureMode = pureMode
        // The pager adapter is created on the first call only. Later calls keep it, and its mode
        // then changes only through setPureMode.
        if (pagerAdapter == null) {
            pagerAdapter = EmojiGroupPagerAdapter(activity, pureMode)
            binding.viewPager.adapter = pagerAdapter
        }
    }

    fun loadConfig() {
        if (activity == null) {
            return
        }
        // A cached configuration avoids the network. Only a cache miss triggers a request.
        val config = PhoneEmojiCache.instance.loadConfig()
        if (config != null) {
            bindConfig(config)
        } else {
            requestConfig()
        }
    }

    fun requestConfig() {
        val hostActivity = activity ?: return
        // Cancelling the previous job keeps an older response from binding after a newer one.
        requestJob?.cancel()
        showLoading()
        requestJob = hostActivity.lifecycleScope.launch {
            repository.refreshEmojiConfigOnce(userId, scene, roomId)
            // The refresh result is not used directly; the panel reads the cache instead. A
            // refresh that stored nothing therefore ends in the empty view.
            val config = PhoneEmojiCache.instance.loadConfig()
            if (config != null) {
                bindConfig(config)
            } else {
                showEmptyView()
            }
        }
    }

    override fun onDetachedFromWindow() {
        requestJob?.cancel()
        requestJob = null
        // The cancelled job will never bind, so the spinner is cleared here. The other views keep
        // their state.
        binding.loading.visibility = GONE
        super.onDetachedFromWindow()
    }

    private fun bindConfig(config: PhoneEmojiConfig) {
        // The current group is read before groups is replaced, then matched by groupId. For
        // example, old groups A, B, C with the pager on B and a new list C, B select position 1.
        // If B is gone, or nothing was bound before, position 0 is selected.
        val currentGroupId = groups.getOrNull(binding.viewPager.currentItem)?.groupId
        val phoneEmojiGroups = config.groups ?: emptyList()
        if (phoneEmojiGroups.isEmpty()) {
            groups = emptyList()
            groupAdapter.updateGroups(emptyList(), -1)
            pagerAdapter?.updateGroups(emptyList())
            showEmptyView()
            return
        }
        // Keep the previously shown group selected when it is still present.
        val selectedPosition = currentGroupId?.let { groupId ->
            phoneEmojiGroups.indexOfFirst { it.groupId == groupId }.takeIf { it >= 0 } ?: 0
        } ?: 0
        groups = phoneEmojiGroups
        groupAdapter.updateGroups(phoneEmojiGroups, selectedPosition)
        pagerAdapter?.updateGroups(phoneEmojiGroups)
        binding.groupList.visibility = VISIBLE
        binding.divider.visibility = VISIBLE
        binding.viewPager.visibility = VISIBLE
        binding.emptyView.visibility = GONE
        binding.loading.visibility = GONE
        // Deferred so the pager has taken the new adapter data before it moves. The index check
        // repeats because groups may change before the runnable runs.
        binding.viewPager.post {
            if (selectedPosition in groups.indices) {
                binding.viewPager.setCurrentItem(selectedPosition, false)
                binding.groupList.scrollToPosition(selectedPosition)
            }
        }
    }

    private fun showEmptyView() {
        binding.groupList.visibility = GONE
        binding.divider.visibility = GONE
        binding.viewPager.visibility = GONE
        binding.emptyView.visibility = VISIBLE
        binding.loading.visibility = GONE
    }

    private fun showLoading() {
        binding.groupList.visibility = GONE
        binding.divider.visibility = GONE
        binding.viewPager.visibility = GONE
        binding.emptyView.visibility = GONE
        binding.loading.visibility = VISIBLE
    }

    fun setPureMode(pureMode: Boolean) {
        this.pureMode = pureMode
        pagerAdapter?.setPureMode(pureMode)
        // Pure mode also picks the divider color.
        val color = if (pureMode) R.color.color_a991f7 else R.color.color_8cdccc
        binding.divider.setBackgroundColor(getColorRes(color, context))
    }
}
