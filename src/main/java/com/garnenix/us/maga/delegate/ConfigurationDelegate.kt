package com.garnenix.us.maga.delegate

import android.app.Application
import com.garnenix.us.maga.doInitConfig
import com.garnenix.us.maga.config.GlobalCaculateConfigCenter
import com.garnenix.us.maga.config.GlobalConfigCenter
import com.garnenix.us.maga.delegate.dot.RedDotManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.Logger

/**
 * Loads the server-side configuration in the background: the remote config, the H5 common config,
 * the computed config and the "me" red dots. Only the main process loads; refresh runs at start-up
 * and again once the account is known (guest registration or restore), since the red dots need a
 * login.
 */
object ConfigurationDelegate {
    private const val TAG = "ConfigurationDelegate"

    @Volatile
    private var application: Application? = null

    @Volatile
    private var mainProcess = false

    fun initialize(application: Application, isMainProcess: Boolean) {
        this.application = application
        mainProcess = isMainProcess
    }

    fun applyProcessState(isMainProcess: Boolean) {
        mainProcess = isMainProcess
    }

    fun refresh() {
        if (application == null || !mainProcess) {
            return
        }
        Logger.d(TAG, "refresh")
        CoroutineScope(Dispatchers.IO).launch {
            doInitConfig { Logger.d(TAG, "remote config failed, keeping the cached one") }
        }
        GlobalConfigCenter.updateQQNumberConfig()
        GlobalCaculateConfigCenter.updateComputedConfig()
        RedDotManager.refreshRedDot()
    }
}
