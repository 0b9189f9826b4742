/*
 * Playback settings screen with a mute switch and a play-mode label, both read from shared
 * singletons when the screen opens and written back when the user changes them. onCreate sets the
 * binding first, then restores the shown state, then attaches listeners, since every later step
 * reads the binding. A mute toggle updates MuteSettings, posts MuteChangedEvent, mutes the shared
 * player and saves the choice through the view model. A mode choice goes through a three-item
 * dialog into PlayModeSettings and refreshes the label.
 */
package com.garnenix.us.maga.ui.setting

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.garnenix.us.maga.R
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.ui.media.video.MockVideoProvider
import com.garnenix.us.maga.ui.member.model.SettingViewModel
import com.garnenix.us.maga.ui.setting.widget.SettingSwitchSettingItem
import unnamed.BaseActivity
import unnamed.ChooseDialog
import unnamed.EventBus
import unnamed.MuteChangedEvent
import unnamed.MuteSettings
import unnamed.PlayModeSettings
import unnamed.PlayeSettingsBinding

class PlayeSettingsActivity : BaseActivity() {

    private lateinit var binding: PlayeSettingsBinding
    private val viewModel: SettingViewModel by viewModels()

    private fun restoreSwitchState() {
        // The switch's selected state stands for on/off, so it starts at the stored mute flag.
        binding.settingMute.switcher.isSelected = MuteSettings.instance.isMuted()
        updateModeLabel()
    }

    private fun onBackButtonClick(view: View) {
        finish()
    }

    private fun showOptionsMenu(view: View) {
        val dialog = ChooseDialog.Builder(this).apply {
            // Each item's id matches the mode number its handler stores, and updateModeLabel maps
            // those numbers back to the same strings.
            addItem(0, getString2(R.string.settings_play_mode1)) { onFirstModeSelected(it) }
            addItem(1, getString2(R.string.settings_play_mode2)) { onSecondModeSelected(it) }
            addItem(2, getString2(R.string.settings_play_mode3)) { onThirdModeSelected(it) }
        }.build()
        dialog.showCentered()
    }

    private fun onFirstModeSelected(view: View) {
        PlayModeSettings.instance.setMode(0)
        updateModeLabel()
    }

    private fun onSecondModeSelected(view: View) {
        PlayModeSettings.instance.setMode(1)
        updateModeLabel()
    }

    private fun onThirdModeSelected(view: View) {
        PlayModeSettings.instance.setMode(2)
        updateModeLabel()
    }

    private fun onMuteToggled(switcher: View, item: SettingSwitchSettingItem, view: View) {
        val wasSelected = switcher.isSelected
        // Flip first, then read back, so every step below uses the state after the click.
        switcher.isSelected = !wasSelected
        val isNowSelected = switcher.isSelected
        
        // Only the mute item saves anything; any other item passed here changes only its visual
        // state.
        if (item == binding.settingMute) {
            MuteSettings.instance.setMuted(isNowSelected)
            EventBus.getDefault().post(MuteChangedEvent())
            MockVideoProvider.getPlayer().setMuted(isNowSelected)
            // 2 = muted, 1 = sound on
            viewModel.saveSetting(
                key = "mute",
                value = if (isNowSelected) 2 else 1
            )
        }
    }

    private fun setupOptionsClickListener() {
        binding.modeOptions.setOnClickListener {
            showOptionsMenu(it)
        }
    }

    private fun bindMuteSwitch(item: SettingSwitchSettingItem) {
        val switcher = item.switcher
        switcher.setOnClickListener { view ->
            onMuteToggled(switcher, item, view)
        }
    }

    fun updateModeLabel() {
        val mode = PlayModeSettings.instance.getMode()
        // Any value other than 1 or 2 shows the first label, so getMode() returning 5 shows
        // settings_play_mode1.
        val labelRes = when (mode) {
            1 -> R.string.settings_play_mode2
            2 -> R.string.settings_play_mode3
            else -> R.string.settings_play_mode1
        }
        binding.modeLabel.text = getString2(labelRes)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        PlayeSettingsBinding.inflate(layoutInflater)
            .also { binding = it }
            .also { setContentView(it.root) }

        initStatusBar {}

        binding.backButton.setOnClickListener(::onBackButtonClick)

        // Runs before bindMuteSwitch, so the first click toggles from the stored value.
        restoreSwitchState()
        bindMuteSwitch(binding.settingMute)
        setupOptionsClickListener()
    }
}
