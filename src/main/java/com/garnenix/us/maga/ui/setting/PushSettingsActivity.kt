/*
 * Builds the push settings list from the view model's config and keeps two maps by config key: the
 * row bindings, so one switch can be updated, and the last known value, which decides what a tap
 * sends. getPushConfig at the end starts the load. Each config result rebuilds every row, a
 * key/value result updates only its own row, and a result with an error only shows its message.
 */
package com.garnenix.us.maga.ui.setting

import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import com.garnenix.us.maga.ui.setting.viewmodel.PushSettingViewModel
import unnamed.ActivityPushSettingsBinding
import unnamed.BaseActivity
import unnamed.SettingSwitchItemBinding
import unnamed.ToastUtils

/**
 * One switch per push kind the server reports in its config (1 on, 0 off). A tap sends the
 * flipped value; the switch follows only once the server has taken it.
 */
class PushSettingsActivity : BaseActivity() {

    private lateinit var binding: ActivityPushSettingsBinding
    private val viewModel: PushSettingViewModel by viewModels()
    private val items = LinkedHashMap<String, SettingSwitchItemBinding>()
    private val values = HashMap<String, Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPushSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.back.setOnClickListener { finish() }

        viewModel.pushConfigLiveData.observe(this) { res ->
            binding.container.removeAllViews()
            items.clear()
            res?.config?.forEach { (key, value) ->
                val item = SettingSwitchItemBinding.inflate(LayoutInflater.from(this), binding.container, true)
                item.title.text = key
                item.icon.visibility = android.view.View.GONE
                item.switcher.isSelected = value == 1
                // Reads values[key] when tapped, not the value captured here, so after an update a
                // tap flips from the latest state; any value other than 1 sends 1.
                item.root.setOnClickListener { viewModel.setPushConfig(key, if (values[key] == 1) 0 else 1) }
                items[key] = item
                values[key] = value
            }
        }
        viewModel.keyValueLiveData.observe(this) { (key, value) ->
            values[key] = value
            items[key]?.switcher?.isSelected = value == 1
        }
        viewModel.resultLiveData.observe(this) { (_, error) ->
            error?.message?.let { ToastUtils.show(it) }
        }
        viewModel.getPushConfig()
    }
}
