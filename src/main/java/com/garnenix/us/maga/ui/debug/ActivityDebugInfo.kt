/*
 * Debug screen that inflates its layout and titles the toolbar "DebugInfo". It has no other
 * behaviour, and its companion object declares no members.
 */
package com.garnenix.us.maga.ui.debug

import android.os.Bundle
import com.garnenix.us.maga.databinding.ActivityDebugInfoBinding
import unnamed.BaseActivity

class ActivityDebugInfo : BaseActivity() {

    companion object

    private lateinit var binding: ActivityDebugInfoBinding

    private fun initTitle() {
        binding.toolbar.setTitle("DebugInfo")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDebugInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initTitle()
    }
}
