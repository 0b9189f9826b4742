/*
 * Shows a half-screen sheet where the user picks an identity card for a chat with the member
 * passed in the intent, then returns the chosen card's id to the caller. onCreate checks the
 * member, slides the sheet in, schedules the background fade, wires clicks and the list, and then
 * loads the cards through the view model in a coroutine. selectedData is the shared state:
 * renderList picks a default, row taps replace it, each change rebinds every row and updates the
 * confirm button, and confirmIdentity reads it to build the result. The back, close and background
 * exits set RESULT_OK with no data, and only the confirm path adds the identity id.
 */
package com.garnenix.us.maga.ui.identity

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.gyf.immersionbar.ImmersionBar
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.ui.identity.holder.IdentityCardForWeChatHolder
import com.garnenix.us.maga.ui.identity.service.IdentityData
import com.garnenix.us.maga.ui.identity.service.IdentityListRet
import com.garnenix.us.maga.ui.identity.service.IdentityModel
import kotlinx.coroutines.launch
import unnamed.BaseActivity
import unnamed.IdentitySelectHalfForWeChatBinding
import unnamed.LoadingDialog
import unnamed.NightModeManager
import unnamed.activityFlowAdapter

class IdentitySelectHalfForWeChatActivity : BaseActivity() {

    private lateinit var binding: IdentitySelectHalfForWeChatBinding

    /**
     * Read from the "__intent_data" extra; a missing extra or one of another type gives null, and
     * onCreate then closes the activity.
     */
    private val member by lazy {
        intent?.extras?.get("__intent_data").let {
            if (it is Member) it else null
        }
    }

    /**
     * Read from the "__intent_session" extra; a missing or non-Long value falls back to 0L.
     */
    private val sessionId by lazy {
        intent?.extras?.get("__intent_session").let {
            if (it is Long) it else 0L
        }
    }

    private val viewModel: IdentityModel by viewModels()

    /**
     * Latest list response; it stays null until refreshData's fetch returns.
     */
    private var listRet: IdentityListRet? = null
    /**
     * The card currently chosen; rows are matched to it by id, not by object identity.
     */
    private var selectedData: IdentityData? = null

    private val adapter: FlowAdapter by activityFlowAdapter(
        this@IdentitySelectHalfForWeChatActivity,
        IdentityCardForWeChatHolder::class.java
    )

    /**
     * Sets this activity's local night mode from NightModeManager before the base context is
     * attached, so the layout is inflated with the matching theme.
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
     * Background alpha is reset before the slide-out-to-bottom transition, so the dimmed overlay
     * disappears at once instead of sliding with the sheet.
     */
    override fun finish() {
        hideBackground()
        super.finish()
        overridePendingTransition(
            com.garnenix.us.maga.R.anim.member_anim_stay,
            com.garnenix.us.maga.R.anim.member_anim_out_bottom
        )
    }

    /**
     * Back press reports RESULT_OK with no intent data, the same as tapping close or the
     * background.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = IdentitySelectHalfForWeChatBinding.inflate(layoutInflater)
        // Without a member there is nothing to query, so the activity closes before any content is
        // set.
        if (member == null) {
            finish()
            return
        }
        setContentView(binding.root)
        overridePendingTransition(
            com.garnenix.us.maga.R.anim.member_anim_in_bottom,
            com.garnenix.us.maga.R.anim.member_anim_stay
        )
        ImmersionBar.with(this, false).apply {
            statusBarDarkFont(true)
            fitsSystemWindows(false)
            navigationBarColor(2131099649)
            init()
        }
        scheduleFadeIn()
        initUI()
        refreshData()
    }

    private fun scheduleFadeIn() {
        // fade the background in after a short delay
        binding.root.postDelayed({
            fadeInBackground()
        }, 300L)
    }

    /**
     * Animates the background alpha from 0 to 1 over 250 ms, starting 300 ms after onCreate
     * through scheduleFadeIn.
     */
    private fun fadeInBackground() {
        val alphaAnim = ObjectAnimator.ofFloat(binding.backgroundView, "alpha", 0f, 1f)
        alphaAnim.duration = 250L
        alphaAnim.start()
    }

    private fun hideBackground() {
        binding.backgroundView.alpha = 0f
    }

    private fun initUI() {
        // Both views dismiss the sheet with RESULT_OK and no selected id.
        listOf(binding.backgroundView, binding.closeView).forEach {
            it.setThrottleClickListener {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
        binding.container.setThrottleClickListener {
            // do nothing
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.itemAnimator = null
        adapter.addSugarHolderListener(object : FlowAdapter.SugarHolderListener<IdentityCardForWeChatHolder>() {
            override fun onSugarHolderBindData(holder: IdentityCardForWeChatHolder) {
                super.onSugarHolderBindData(holder)
                // Selection is recomputed on every bind, so after a tap the full
                // notifyDataSetChanged rebinds all rows and only the card whose id equals the
                // tapped one shows as selected.
                val selected = selectedData?.id == holder.data.id
                holder.setSelectedState(selected)
                holder.itemView.setThrottleClickListener {
                    selectedData = holder.data
                    adapter.notifyDataSetChanged()
                    updateConfirmButton()
                }
            }
        })
        binding.gotoChat.setThrottleClickListener {
            confirmIdentity()
        }
        updateConfirmButton()
    }

    /**
     * The member id falls back to 0L when absent; the loading dialog stays up from before the
     * fetch until renderList has run.
     */
    private fun refreshData() {
        lifecycleScope.launch {
            LoadingDialog.show(this@IdentitySelectHalfForWeChatActivity)
            listRet = viewModel.fetchIdentityList(
                charMid = member?.id ?: 0L,
                sessionId = sessionId
            )
            renderList()
            LoadingDialog.dismiss(this@IdentitySelectHalfForWeChatActivity)
        }
    }

    private fun renderList() {
        val result = listRet
        // A null response clears the list but leaves selectedData as it was, so the button state
        // follows any earlier choice.
        if (result == null) {
            adapter.itemsReset(emptyList<IdentityData>())
            updateConfirmButton()
            return
        }
        binding.title.text = "选择与角色对话的身份卡 (" + result.cnt + ")"
        val rows = result.identityList.orEmpty()
        val currentSelected = selectedData
        // An earlier choice survives only if its id is still in the new rows; otherwise the first
        // in-use card wins, else the first row. Example: ids 5, 7 and 9 with 7 in use and no prior
        // choice gives 7; a prior choice of 9 stays 9; empty rows give null and disable confirm.
        if (currentSelected == null || rows.none { it.id == currentSelected.id }) {
            selectedData = rows.firstOrNull { it.isInUse() } ?: rows.firstOrNull()
        }
        adapter.itemsReset(rows)
        updateConfirmButton()
    }

    private fun updateConfirmButton() {
        val enabled = selectedData != null
        // The button is enabled and fully opaque only while a card is selected, and is disabled at
        // half alpha otherwise.
        binding.gotoChat.isEnabled = enabled
        binding.gotoChat.alpha = if (enabled) 1f else 0.5f
    }

    private fun confirmIdentity() {
        val selected = selectedData
        if (selected == null) {
            showMessage("请选择身份卡")
            return
        }
        lifecycleScope.launch {
            val resultIntent = Intent().apply {
                // The caller reads the chosen card's id under this key, sent with RESULT_OK.
                putExtra("KEY_SELECT_IDENTITY_ID", selected.id)
            }
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }
    }

    companion object {
    }
}
