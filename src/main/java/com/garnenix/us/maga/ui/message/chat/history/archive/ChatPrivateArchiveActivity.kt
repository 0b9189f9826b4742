/*
 * Shows a member's private archive entries in a list, with a counter in the title and an empty
 * state. onCreate inflates the binding, applies the top inset, turns off the refresh layout's
 * gestures and sets up the recycler. It then runs loadData, which fetches the list through the
 * view model in lifecycleScope while a loading dialog is shown. The member comes from intent
 * extras. archiveCount is filled after loading and reported by onPause to the event tracker.
 */
package com.garnenix.us.maga.ui.message.chat.history.archive

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.member.airole.model.AiRoleMemberModel
import com.garnenix.us.maga.ui.member.airole.subpage.memory.ai.holder.AiMemoryPrivateCardHolder
import kotlinx.coroutines.launch
import unnamed.ActivityChatPrivateArchiveBinding
import unnamed.BaseActivity
import unnamed.EventTracker
import unnamed.LoadingDialog
import unnamed.NightModeManager
import unnamed.activityFlowAdapter

class ChatPrivateArchiveActivity : BaseActivity() {

    private lateinit var binding: ActivityChatPrivateArchiveBinding

    /**
     * Holds cnt from the last load that had a positive total and stays 0 otherwise, so onPause
     * reports 0 before data arrives or when nothing was returned.
     */
    private var archiveCount = 0

    private val memberLazy by lazy {
        intent?.extras?.get("__intent_data") as? Member
    }

    private val sessionIdLazy by lazy {
        // A missing extra or a value that is not a Long falls back to 0L.
        intent?.extras?.get("__intent_session") as? Long ?: 0L
    }

    private val viewModelLazy by viewModels<AiRoleMemberModel>()

    private val adapterLazy: FlowAdapter by activityFlowAdapter(this, AiMemoryPrivateCardHolder::class.java)

    /**
     * localNightMode is set before super.attachBaseContext, so the activity's configuration
     * follows NightModeManager's setting.
     */
    override fun attachBaseContext(newBase: Context) {
        if (NightModeManager.isNightMode()) {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
        } else {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
        }
        super.attachBaseContext(newBase)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatPrivateArchiveBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Push the top bar below the status bar inset
        setTopInsetListener(!NightModeManager.isNightMode()) { insets ->
            binding.topBar.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = insets.topInset
            }
        }
        initUi()
        loadData()
    }

    override fun onPause() {
        super.onPause()
        // This runs on every pause, so leaving and returning sends another exposure event with the
        // current count. A missing member sends 0 for both ids.
        EventTracker.track("expose", "private_file", "private_file", mutableMapOf<String, Any>().apply {
            this["character_id"] = memberLazy?.aiRoleId ?: 0L
            this["character_mid"] = memberLazy?.id ?: 0L
            this["archive_count"] = archiveCount
        })
    }


    private fun loadData() {
        LoadingDialog.show(this)
        lifecycleScope.launch {
            val aiRolePrivateArchiveList =
                viewModelLazy.getAiRolePrivateArchiveList(memberLazy?.id ?: 0L)
            // Only a non-empty list replaces the adapter items. An empty or null result leaves the
            // adapter untouched, which on the first load means it stays empty.
            aiRolePrivateArchiveList?.list?.let {
                if (it.isNotEmpty()) {
                    adapterLazy.itemsReset(it)
                }
            }
            // Example: cnt 3 and total 10 put "3/10" in brackets in the title and set archiveCount
            // to 3. A null result or a total of 0 keeps the plain title from initUi.
            if (aiRolePrivateArchiveList?.total ?: 0 > 0) {
                binding.titleText.text = "私密档案（" +
                        "${aiRolePrivateArchiveList?.cnt ?: 0}/" +
                        "${aiRolePrivateArchiveList?.total ?: 0}）"
                archiveCount = aiRolePrivateArchiveList?.cnt ?: 0
            }
            // The empty state follows the adapter's contents rather than the response fields.
            setEmptyVisible(adapterLazy.isEmpty())
            LoadingDialog.dismiss(this@ChatPrivateArchiveActivity)
        }
    }

    private fun initUi() {
        binding.back.setThrottleClickListener {
            onBackPressed()
        }
        // Header image differs between night and day themes
        if (NightModeManager.isNightMode()) {
            binding.themeIcon.setImageResource(2131231157)
        } else {
            binding.themeIcon.setImageResource(2131231156)
        }
        binding.titleText.text = "私密档案"
        initRefresh()
        initRecycler()
    }

    private fun setEmptyVisible(isEmpty: Boolean) {
        if (isEmpty) {
            binding.recyclerView.isGone = true
            binding.emptyView.isVisible = true
        } else {
            binding.recyclerView.isVisible = true
            binding.emptyView.isGone = true
        }
    }

    private fun initRecycler() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapterLazy
    }

    private fun initRefresh() {
        // With both pull gestures off, the list loads only once, from onCreate.
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setEnableLoadMore(false)
    }

}
