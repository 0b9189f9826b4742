/*
 * Shows a dimmed half-screen panel of identity cards passed in through the launching intent, and
 * keeps it current when identity change events arrive. onCreate copies the intent list into the
 * identities field, fades in the mask, renders the cards, wires the close clicks and subscribes to
 * the event bus. Each event swaps the matching entry by id and re-renders. Back, the mask and the
 * close button all go through finish.
 */
package com.garnenix.us.maga.ui.message.chat.group.setting.identity

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.gyf.immersionbar.ImmersionBar
import com.garnenix.us.maga.R
import com.garnenix.us.maga.resString
import com.garnenix.us.maga.ui.identity.service.IdentityData
import com.garnenix.us.maga.ui.identity.widget.IdentityCrdItem
import unnamed.ActivityChatGroupIdentityHalfBinding
import unnamed.BaseActivity
import unnamed.IdentityChangeEvent
import unnamed.LiveDataBus
import unnamed.NightModeManager

/**
 * Half-screen page listing the identities shown in a chat group.
 */
class ChatGroupIdentityHalfActivity : BaseActivity() {

    private lateinit var binding: ActivityChatGroupIdentityHalfBinding
    private val identities = mutableListOf<IdentityData>()

    /**
     * The local night mode is set before super.attachBaseContext so this activity follows
     * NightModeManager rather than the system setting.
     */
    override fun attachBaseContext(newBase: Context) {
        if (NightModeManager.isNightMode()) {
            delegate.setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        } else {
            delegate.setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
        super.attachBaseContext(newBase)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatGroupIdentityHalfBinding.inflate(layoutInflater)
        setContentView(binding.root)
        overridePendingTransition(R.anim.half_activity_enter, R.anim.fade_out)

        ImmersionBar.with(this, false).apply {
            statusBarDarkFont(true)
            fitsSystemWindows(false)
            navigationBarColor(2131099649)
        }.init()

        // A missing extra becomes an empty list, so the panel then shows no cards.
        val list = intent.getParcelableArrayListExtra<IdentityData>("key_identity_list") ?: emptyList()
        identities.clear()
        identities.addAll(list)

        startEntryAnimation()
        updateUi()
        initClick()
        observeIdentityChange()
    }

    override fun onBackPressed() {
        finish()
    }

    override fun finish() {
        // Hiding the mask first keeps the dim layer off screen while the exit transition runs.
        binding.mask.alpha = 0f
        super.finish()
        overridePendingTransition(R.anim.fade_out, R.anim.half_activity_exit)
    }

    private fun initClick() {
        listOf(binding.mask, binding.close).forEach {
            it.setThrottleClickListener { finish() }
        }
        // Consume clicks on the panel so they don't close the page
        binding.container.setThrottleClickListener { }
    }

    private fun observeIdentityChange() {
        LiveDataBus.get().with(
            "event_identity_change",
            IdentityChangeEvent::class.java
        ).observe(this) {
            // The observer is tied to this activity's lifecycle, so updates stop once it is
            // destroyed.
            replaceIdentity(it.identityData)
            updateUi()
        }
    }

    private fun startEntryAnimation() {
        // The fade starts after 300 ms and lasts 250 ms, so the mask is fully shown about 550 ms
        // after creation.
        binding.root.postDelayed({
            ObjectAnimator.ofFloat(binding.mask, "alpha", 0f, 1f).apply {
                duration = 250
                start()
            }
        }, 300)
    }

    private fun replaceIdentity(data: IdentityData?) {
        // A null payload closes the page instead of updating it.
        if (data == null) {
            finish()
            return
        }

        // Entries are matched by id. An unknown id changes nothing, so an event can update the
        // list but never add to it.
        val index = identities.indexOfFirst { it.id == data.id }
        if (index >= 0) {
            identities[index] = data
        }
    }

    private fun updateUi() {
        binding.title.text = resString(R.string.show_identity_in_the_group)

        // All cards are removed and rebuilt, so repeated calls never duplicate views.
        binding.identityLayout.removeAllViews()
        identities.forEach {
            val item = IdentityCrdItem(this).apply {
                skipEditIdentityHideDeleteBtn = true
                selectVisible = false
                editFromPage = "identity_show_dig"
            }

            item.bind(it) {}

            binding.identityLayout.addView(item)
        }
    }

    companion object
}
