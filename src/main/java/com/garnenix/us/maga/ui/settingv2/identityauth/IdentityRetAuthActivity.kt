/*
 * Shows identity authentication details, a user name and identification number, loaded from
 * AiIdentityServiceRepository. The night mode is fixed in attachBaseContext; onCreate then sets
 * the layout, pushes the top bar below the edge-to-edge inset and calls initViews, which wires the
 * back button and starts the asynchronous load.
 */
package com.garnenix.us.maga.ui.settingv2.identityauth

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.lifecycleScope
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.hideKeyboard
import com.garnenix.us.maga.ui.settingv2.identityauth.service.AiIdentityServiceRepository
import kotlinx.coroutines.launch
import unnamed.BaseActivity
import unnamed.IdentityRetAuthBinding
import unnamed.NightModeManager

class IdentityRetAuthActivity : BaseActivity() {

    /**
     * Inflated lazily on first use, which is the setContentView call in onCreate.
     */
    private val binding: IdentityRetAuthBinding by lazy {
        IdentityRetAuthBinding.inflate(layoutInflater)
    }

    private val repository = AiIdentityServiceRepository()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        applyEdgeToEdge {
            // 增加 EdgetoEdge 的 inset
            binding.topBar.let { view ->
                (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    // Overwrites the layout's own top margin rather than adding to it.
                    topMargin = it.topInset
                }.let { mlp ->
                    view.layoutParams = mlp
                }
            }
        }
        initViews()
    }

    override fun attachBaseContext(newBase: Context) {
        // Set before super.attachBaseContext so the activity starts in NightModeManager's current
        // mode.
        delegate.localNightMode = if (NightModeManager.isNightMode()) {
            AppCompatDelegate.MODE_NIGHT_YES
        } else {
            AppCompatDelegate.MODE_NIGHT_NO
        }
        super.attachBaseContext(newBase)
    }

    override fun onBackPressed() {
        // Hides the keyboard before the default back handling closes the screen.
        hideKeyboard()
        super.onBackPressed()
    }

    private fun initViews(){
        binding.back.setThrottleClickListener {
            onBackPressed()
        }
        // Runs in lifecycleScope, so the load is cancelled if the activity is destroyed; null data
        // clears both text fields.
        lifecycleScope.launch {
            repository.getIdentityAuthInfo().let { data ->
                binding.userName.text = data?.authenticationInfo?.userName
                binding.identifyNum.text = data?.authenticationInfo?.identifyNum
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    companion object
}
