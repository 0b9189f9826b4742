/*
 * Sets up a screen with a top bar, a search field and search and cancel buttons: onCreate inflates
 * the layout, pushes the top bar down by the top inset, then initUI wires both buttons through
 * throttled click listeners.
 */
package com.garnenix.us.maga.ui.debug.Streaming

import android.os.Bundle
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import cn.melbezo.frodo.ktx.setThrottleClickListener
import unnamed.ActivityStreamingDebugBinding
import unnamed.BaseActivity

class StreamingDebugActivity : BaseActivity() {

    private lateinit var binding: ActivityStreamingDebugBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStreamingDebugBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyTopInset {
            binding.topBar.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = it.getTopInset()
            }
        }
        initUI()
    }

    private fun initUI() {
        binding.search.setThrottleClickListener {
            // Trimming before the empty check means whitespace-only input such as "   " becomes ""
            // and is treated as no keyword.
            val keyword = binding.searchText.text.trim().toString()
            if (keyword.isNotEmpty()) {
                // nothing is searched here
            }
        }
        binding.cancel.setThrottleClickListener {
        }
    }
}
