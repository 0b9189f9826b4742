/*
 * Activity that inflates its view binding, shows it, then passes the keyboard panel, input field
 * and emoji views to KeyboardUtils and ViewSwitchHelper.
 */
package com.garnenix.us.maga.ui.message

import android.os.Bundle
import unnamed.BaseActivity
import com.garnenix.us.maga.databinding.ActivityInputTestBinding
import unnamed.KeyboardUtils
import unnamed.ViewSwitchHelper

class ActivityInputTest : BaseActivity() {

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityInputTestBinding

    /**
     * 使用封装好的 ViewSwitchHelper 设置键盘面板
     */
    private fun setupKeyboardPanel() {
        val keyboardHelper = KeyboardUtils.attachKeyboardListener(this, binding.keyboardPanel)
        // Called once directly so the listener's layout handling runs now, not only on a later
        // layout pass.
        keyboardHelper.onGlobalLayout()

        // 配置需要互斥显示的项目
        val items = arrayOf(
            ViewSwitchHelper.SwitchItem(
                /* triggerView = */ binding.emojiContainer,
                /* targetView = */ binding.emojiButton
            )
        )

        // 一行代码绑定切换
        ViewSwitchHelper.bindSwitchDefault(
            /* panelContainer = */ binding.keyboardPanel,
            /* editText = */ binding.inputEditText,
            *items
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityInputTestBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must run after setContentView, because it reads binding views.
        setupKeyboardPanel()
    }
}
