/*
 * Shows a half-screen picker of identities and returns the chosen one's id to the caller as an OK
 * result. onCreate plays the slide-in transition, fades in a dimming mask, wires the clicks and
 * starts the load. The load picks a starting identity and fills the adapter. selectedIdentity is
 * the shared state: each row bind reads it to mark itself, a row click replaces it and rebinds
 * every row, and the confirm button reads it both to enable itself and to build the result. finish
 * hides the mask before the slide-out animation plays.
 */
package com.garnenix.us.maga.ui.message.chat.group.creategroup.identity

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.gyf.immersionbar.ImmersionBar
import com.garnenix.us.maga.R
import com.garnenix.us.maga.databinding.ActivityAddGroupIdentityHalfBinding
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.ui.identity.holder.IdentityCardForWeChatHolder
import com.garnenix.us.maga.ui.identity.service.IdentityData
import com.garnenix.us.maga.ui.identity.service.IdentityModel
import kotlinx.coroutines.launch
import unnamed.BaseActivity
import unnamed.LoadingDialog
import unnamed.NightModeManager
import unnamed.activityFlowAdapter

class AddGroupIdentityHalfActivity : BaseActivity() {
    companion object {
        private const val KEY_CURRENT_IDENTITY_ID = "KEY_CURRENT_IDENTITY_ID"

        private const val KEY_SELECT_IDENTITY_ID = "KEY_SELECT_IDENTITY_ID"
    }

    /**
     * The local night mode is chosen from NightModeManager before the base context is attached, so
     * this screen follows that setting.
     */
    override fun attachBaseContext(newBase: Context) {
        if (NightModeManager.isNightMode()) {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
        } else {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
        }

        super.attachBaseContext(newBase)
    }

    private lateinit var binding: ActivityAddGroupIdentityHalfBinding
    /**
     * Becomes 0 when the caller passes no id. It is read once, on first use inside refreshData.
     */
    private val currentIdentityId: Long by lazy {
        intent.getLongExtra(KEY_CURRENT_IDENTITY_ID, 0L)
    }
    private val identityModel by viewModels<IdentityModel>()
    private val flowAdapter by activityFlowAdapter(IdentityCardForWeChatHolder::class.java)
    /**
     * Stays null until a row is clicked or refreshData picks a starting identity. Confirm stays
     * disabled while it is null.
     */
    private var selectedIdentity: IdentityData? = null

    override fun finish() {
        // Clears the mask at once so it does not linger while the sheet slides out.
        binding.mask.alpha = 0f
        super.finish()
        overridePendingTransition(R.anim.ac_hold, R.anim.anim_out_bottom)
    }

    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAddGroupIdentityHalfBinding.inflate(layoutInflater)
        setContentView(binding.root)

        overridePendingTransition(R.anim.anim_in, R.anim.ac_hold)

        val immersionBar = ImmersionBar.with(this, false)
        immersionBar.statusBarDarkFont(true)
        immersionBar.fitsSystemWindows(false)
        immersionBar.navigationBarColor(R.color.translucent)
        immersionBar.init()

        showMaskDelayed()
        initUI()
        refreshData()
    }

    private fun showMaskDelayed() {
        // The fade starts 300 ms after creation and runs for 250 ms, so the dimming follows the
        // slide-in rather than appearing with it.
        binding.root.postDelayed({
            fadeInMask()
        }, 300L)
    }

    private fun fadeInMask() {
        val objectAnimator =
            ObjectAnimator.ofFloat(binding.mask, "alpha", 0.0f, 1.0f)
        objectAnimator.setDuration(250L)
        objectAnimator.start()
    }

    private fun initUI() {
        arrayOf(
            binding.mask,
            binding.close,
        ).forEach {
            it.setThrottleClickListener {
                finish()
            }
        }

        // Taps on the container do nothing, unlike taps on the mask and close button, which finish
        // the screen.
        binding.container.setThrottleClickListener {
            // empty click
        }

        binding.recyclerView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = flowAdapter
        binding.recyclerView.itemAnimator = null
        flowAdapter.addSugarHolderListener(object : FlowAdapter.SugarHolderListener<IdentityCardForWeChatHolder>() {
            override fun onSugarHolderBindData(holder: IdentityCardForWeChatHolder) {
                super.onSugarHolderBindData(holder)
                // Each bind recomputes the mark from selectedIdentity, so the notifyDataSetChanged
                // below unmarks the old row and marks the new one.
                holder.setSelectedState(holder.data.id == selectedIdentity?.id)
                holder.itemView.setThrottleClickListener {
                    selectedIdentity = holder.data
                    flowAdapter.notifyDataSetChanged()
                    updateConfirmState()
                }
            }
        })

        binding.confirm.setThrottleClickListener {
            confirmSelection()
        }

        updateConfirmState()
    }

    private fun confirmSelection() {
        val identity = selectedIdentity
        // This check backs up the disabled button: with nothing picked it shows a prompt and
        // returns without setting a result.
        if (identity == null) {
            showMessage(getString2(R.string.please_select_identity))
            return
        }

        val intent = Intent().apply {
            putExtra(KEY_SELECT_IDENTITY_ID, identity.id)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun updateConfirmState() {
        val enabled = selectedIdentity != null
        binding.confirm.isEnabled = enabled
        binding.confirm.alpha = if (enabled) 1f else 0.5f
    }

    private fun refreshData() {
        lifecycleScope.launch {
            LoadingDialog.show(this@AddGroupIdentityHalfActivity)
            // A null response or a missing list becomes empty, which leaves the selection null and
            // confirm disabled.
            val identityList = identityModel.fetchIdentityList(selectIdentityId = currentIdentityId)
                ?.identityList
                ?: emptyList()
            LoadingDialog.dismiss(this@AddGroupIdentityHalfActivity)
            // This only fills an empty selection, so a row clicked during loading is kept. The
            // preference order is the passed id, then the default identity, then the first item.
            // For example, if currentIdentityId is 0 and no item has id 0, the default identity is
            // chosen.
            if (selectedIdentity == null) {
                selectedIdentity = identityList.firstOrNull {
                    it.id == currentIdentityId
                } ?: identityList.firstOrNull { it.isDefaultIdentity() } ?: identityList.firstOrNull()
            }
            // The selection is set before the reset, so the first bind already marks the right
            // row.
            flowAdapter.itemsReset(identityList)
            updateConfirmState()
        }
    }
}
