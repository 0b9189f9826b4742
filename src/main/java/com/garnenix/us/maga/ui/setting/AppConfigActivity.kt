/*
 * Settings screen for editing three stored host values and a feed autoplay flag, all in the Config
 * preferences. loadHostFields is the only path from stored preferences to the text fields, so both
 * preset buttons call it after writing their fixed host values. Saving validates the edited
 * fields, writes them, and clears usage preferences, PreferenceStore and the database tables. It
 * then kills the app's running processes after a one-second delay, so the new hosts are read from
 * storage on the next start.
 */
package com.garnenix.us.maga.ui.setting

import android.app.ActivityManager
import unnamed.ContextProvider
import android.content.Context
import android.os.Bundle
import android.os.Process
import android.view.View
import cn.melbezo.frodo.database.FrodoDatabase
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.getBooleanPref
import com.garnenix.us.maga.putBooleanPref
import com.garnenix.us.maga.showError
import com.garnenix.us.maga.storage.AppDatabase
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ActivitySettingDebugLayoutBinding
import unnamed.BaseActivity
import unnamed.DeviceIdProvider
import unnamed.HostValidator
import unnamed.PreferenceStore
import kotlinx.coroutines.Dispatchers
import kotlin.system.exitProcess

class AppConfigActivity : BaseActivity() {
    
    /**
     * Assigned first in onCreate, before any listener that reads the fields can run.
     */
    private lateinit var binding: ActivitySettingDebugLayoutBinding
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        binding = ActivitySettingDebugLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        setupWindow { }
        
        // 从SharedPreferences加载配置
        loadHostFields()
        
        // 设置按钮事件
        binding.resetButton.setOnClickListener { resetToDefaultHosts(it) }
        binding.ugcButton.setOnClickListener { setUgcModelHosts(it) }
        binding.saveButton.setOnClickListener { saveHostsAndRestart(it) }
        
        // 设置信息流自动播放开关
        val feedAutoPlay = "feed_auto_play".getBooleanPref(type = MagaSharedPreferences.Config)
        // Sets the switch before attaching the listener, so loading the stored value does not
        // write it back.
        binding.feedAutoPlaySwitch.isChecked = feedAutoPlay
        
        // 设置信息流自动播放开关变化监听
        binding.feedAutoPlaySwitch.setOnCheckedChangeListener { _, isChecked ->
            onFeedAutoPlayChanged(isChecked)
        }
    }
    
    /**
     * Persists immediately on every toggle; the save button does not cover this flag.
     */
    fun onFeedAutoPlayChanged(isChecked: Boolean) {
        putBooleanPref(isChecked, "feed_auto_play", MagaSharedPreferences.Config)
    }
    
    private fun loadHostFields() {
        // 从SharedPreferences加载配置，如果没有则使用默认值
        val uiHelper = UiConfig.uiHelper
        val config = uiHelper.getPreferences(MagaSharedPreferences.Config)
        
        // These fallbacks apply only while a key has never been written; once a preset or a save
        // has run, the stored value is shown instead.
        val apiHost = config.getString("key_maga_api_host", "gw.alpha-host.example")
        val fileHost = config.getString("key_maga_file_host", "cdn.beta-host.example")
        val statHost = config.getString("key_maga_stat_host", "gw.alpha-host.example")
        
        binding.apiHost.setText(apiHost)
        binding.fileHost.setText(fileHost)
        binding.statHost.setText(statHost)
    }
    
    fun resetToDefaultHosts(view: View) {
        val uiHelper = UiConfig.uiHelper
        val preferences = uiHelper.getPreferences(MagaSharedPreferences.Config)
        
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the loadHostFields call below already sees the new values.
        preferences.edit().apply {
            putString("key_maga_api_host", "main.gamma-host.example")
            putString("key_maga_file_host", "media.gamma-host.example")
            putString("key_maga_stat_host", "metrics.gamma-host.example")
            apply()
        }
        
        // 重新加载字段值
        loadHostFields()
    }
    
    /**
     * Works like resetToDefaultHosts but writes a different fixed host set, then refreshes the
     * fields.
     */
    fun setUgcModelHosts(view: View) {
        val uiHelper = UiConfig.uiHelper
        val preferences = uiHelper.getPreferences(MagaSharedPreferences.Config)
        
        preferences.edit().apply {
            putString("key_maga_api_host", "main.delta-host.example")
            putString("key_maga_file_host", "media.delta-host.example")
            putString("key_maga_stat_host", "metrics.delta-host.example")
            apply()
        }
        
        // 重新加载字段值
        loadHostFields()
    }
    
    fun saveHostsAndRestart(view: View) {
        // 验证输入
        try {
            // The first failing value throws and skips the rest; any Throwable is shown to the
            // user, and nothing is saved or cleared.
            HostValidator.validate(binding.apiHost.text.toString().trim())
            HostValidator.validate(binding.fileHost.text.toString().trim())
            HostValidator.validate(binding.statHost.text.toString().trim())
        } catch (t: Throwable) {
            this.showError(t)
            return
        }
        
        // 保存配置
        GlobalScope.launch(Dispatchers.IO) {
            UiConfig.uiHelper.getPreferences(MagaSharedPreferences.Config).edit().apply {
                putString("key_maga_api_host", binding.apiHost.text.toString().trim())
                putString("key_maga_file_host", binding.fileHost.text.toString().trim())
                putString("key_maga_stat_host", binding.statHost.text.toString().trim())
                // The write is queued by apply(), and the processes are killed only one second
                // later on the main thread.
                apply()
            }
            
            // 清理相关数据
            val initApplication = ContextProvider.get()
            DeviceIdProvider.getInstance().save(initApplication, "")
            // 清理使用配置
            UiConfig.uiHelper.getPreferences(MagaSharedPreferences.Usage).edit().clear().apply()
            PreferenceStore.editor().clear().apply()
            
            // Passes the writable database of AppDatabase to FrodoDatabase.clearAllTables.
            val database = AppDatabase.getInstance().openHelper.writableDatabase
            FrodoDatabase.clearAllTables(database)
            
            // 延迟后结束进程
            GlobalScope.launch(Dispatchers.Main) {
                // Waits one second on the main thread after the clearing steps finish before
                // ending the processes.
                delay(1_000L)
                killAllProcesses(initApplication)
            }
        }
    }
    
    /**
     * Kills every listed process except this one first, because killing its own process ends
     * execution.
     */
    private fun killAllProcesses(context: Context) {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningProcesses = am.runningAppProcesses
        for (i in runningProcesses.indices) {
            // 不杀自身进程，放在后面单独处理
            if (runningProcesses[i].pid != Process.myPid()) {
                Process.killProcess(runningProcesses[i].pid)
            }
        }
        // The process kills itself only after the loop, and then calls exitProcess(0).
        Process.killProcess(Process.myPid())
        exitProcess(0)
    }
}
