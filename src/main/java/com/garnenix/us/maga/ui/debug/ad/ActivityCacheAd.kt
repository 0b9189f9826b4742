/*
 * Lets the user pick a cache mode and a cache type, each one of 0, 1 or 2, and switch caching on
 * or off, all stored in CacheSettings. Every click goes through onItemClick, which writes the
 * chosen value and then redraws the indicators from CacheSettings. The status view is redrawn
 * separately. The screen keeps no state of its own, so reopening it shows whatever CacheSettings
 * holds.
 */
package com.garnenix.us.maga.ui.debug.ad

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.garnenix.us.maga.R
import unnamed.ActivityCacheAdBinding
import unnamed.BaseActivity
import unnamed.CacheSettings

class ActivityCacheAd : BaseActivity() {
    private lateinit var binding: ActivityCacheAdBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCacheAdBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
    }

    private fun initViews() {
        bindClickListeners()
        updateViews()
        updateCacheStatus()
    }

    /**
     * For each group at most one indicator is visible; a mode of 1 shows only modeOneView, and a
     * value outside 0 to 2 hides all three.
     */
    private fun updateViews() {
        binding.modeOffView.isVisible = CacheSettings.getMode() == 0
        binding.modeOneView.isVisible = CacheSettings.getMode() == 1
        binding.modeTwoView.isVisible = CacheSettings.getMode() == 2
        binding.sizeZeroView.isVisible = CacheSettings.getType() == 0
        binding.sizeOneView.isVisible = CacheSettings.getType() == 1
        binding.sizeTwoView.isVisible = CacheSettings.getType() == 2
    }

    private fun bindClickListeners() {
        // One shared listener serves all seven buttons; onItemClick tells them apart by view id.
        val listener = View.OnClickListener {
            onItemClick(it)
        }
        binding.modeButtonA.setOnClickListener(listener)
        binding.modeButtonB.setOnClickListener(listener)
        binding.modeButtonC.setOnClickListener(listener)
        binding.typeButtonA.setOnClickListener(listener)
        binding.typeButtonB.setOnClickListener(listener)
        binding.typeButtonC.setOnClickListener(listener)
        binding.toggleButton.setOnClickListener(listener)
    }

    private fun updateCacheStatus() {
        binding.statusView.isVisible = CacheSettings.isEnabled()
    }

    /**
     * Mode buttons A, B and C map to 0, 1 and 2, and the type buttons do the same; ids not listed
     * fall through to updateViews.
     */
    private fun onItemClick(view: View) {
        when (view.id) {
            R.id.mode_button_a -> {
                CacheSettings.setMode(0)
            }
            R.id.mode_button_b -> {
                CacheSettings.setMode(1)
            }
            R.id.mode_button_c -> {
                CacheSettings.setMode(2)
            }
            R.id.type_button_a -> {
                CacheSettings.setType(0)
            }
            R.id.type_button_b -> {
                CacheSettings.setType(1)
            }
            R.id.type_button_c -> {
                CacheSettings.setType(2)
            }
            R.id.toggle_button -> {
                // Flips the stored flag, so two clicks restore the first state.
                CacheSettings.setEnabled(!CacheSettings.isEnabled())
                updateCacheStatus()
                // The early return skips updateViews, since the toggle changes only the status
                // view.
                return
            }
        }
        updateViews()
    }

    companion object {
        /**
         * Both names start the same screen.
         */
        fun open(context: Context) = start(context)

        fun start(context: Context) {
            context.startActivity(Intent(context, ActivityCacheAd::class.java))
        }
    }
}
