/*
 * Application subclass that defers most startup until privacy consent is stored. Lifecycle
 * tracking, theme and early init run in every process. initApplication then returns early without
 * consent, and otherwise runs its body at most once under the initialized flag. agreePrivacy and
 * revokePrivacy keep the stored value and the cached privacyAgreeState in step, so a later
 * initApplication call can finish setup after agreement. Only the main process continues past
 * storage and device-id setup to hosts, networking, auth, SDKs and the ordered StartupTracker
 * checkpoints.
 */
package com.garnenix.us.maga

import android.app.Application
import android.content.Context

import cn.melsania.storage.MMKVInitializer

import com.facebook.soloader.SoLoader
import com.garnenix.us.maga.analytic.reporter.AppCommonReport
import com.garnenix.us.maga.api.MagaHttpEngine
import com.garnenix.us.maga.api.abtest.ABTest
import com.garnenix.us.maga.delegate.AnalyticDelegate
import com.garnenix.us.maga.delegate.ConfigurationDelegate
import com.garnenix.us.maga.draft.DraftManager
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.tabs.HomeTabManager
import com.garnenix.us.maga.util.CommonUIUtils

import java.util.concurrent.atomic.AtomicBoolean

import unnamed.ActivityLifecycleTracker
import unnamed.ApiParams
import unnamed.AppContext
import unnamed.BackgroundTasks
import unnamed.BaseApplication
import unnamed.BootLog
import unnamed.ComponentLoader
import unnamed.DeviceIdManager
import unnamed.DeviceIdProvider
import unnamed.EarlyInit
import unnamed.EventCenter
import unnamed.HostResolver
import unnamed.KeyValueStore
import unnamed.ListUtils
import unnamed.Logger
import unnamed.ModuleDefaults
import unnamed.ModuleRegistry
import unnamed.NightModeManager
import unnamed.OaidManager
import unnamed.PushManager
import unnamed.StartupTracker
import unnamed.ThemeUtils
import unnamed.UmengInitializer
import unnamed.WarmupTasks

class App : BaseApplication() {

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        BootLog.log("attachBaseContext" + EventCenter.getProcessName(this))
        // Registered before onCreate and before any consent check, so the tracker sees activities
        // from the first one on.
        registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    override fun onCreate() {
        super.onCreate()
        BootLog.log("onCreate : " + EventCenter.getProcessName(this))
        // Applied ahead of initApplication, so the stored theme takes effect even while consent is
        // missing.
        ThemeUtils.setNightMode(NightModeManager.getThemeMode())
        EarlyInit.run()
        initApplication(this)
    }

    companion object {
        /**
         * Becomes true once the gated body of initApplication starts; revokePrivacy leaves it
         * unchanged, so setup never runs twice.
         */
        val initialized = AtomicBoolean(false)

        // -1 until the stored consent value has been read
        private var privacyAgreeState = -1

        private val lifecycleCallbacks = ActivityLifecycleTracker()

        /**
         * Updating the cache with the store lets isPrivacyAgreed return true at once;
         * initApplication must be called again for the deferred setup to run.
         */
        fun agreePrivacy() {
            KeyValueStore.putInt("new_user_agree_privacy", 1)
            privacyAgreeState = 1
        }

        fun revokePrivacy() {
            KeyValueStore.putInt("new_user_agree_privacy", 0)
            privacyAgreeState = 0
        }

        /**
         * Locks on the companion so concurrent callers cannot both pass the initialized check.
         * Consent is checked first, so a call without consent leaves the flag false and a later
         * call can still run setup.
         */
        @Synchronized
        fun initApplication(application: Application) {
            Logger.d("AuthManager-fucker", "call initApplication 进程初始化")
            AppContext.init(application)

            if (!isPrivacyAgreed()) {
                return
            }

            if (initialized.get()) {
                return
            }
            initialized.set(true)

            Logger.d("AuthManager-fucker", "call initApplication 进程初始化  执行初始化代码")

            // The native loader, storage and device-id provider run in every consenting process,
            // before afterStorageInit marks that point.
            SoLoader.init(application,  /* native exopackage */false)

            MMKVInitializer().create(application)

            DeviceIdProvider.getInstance().init(application)

            StartupTracker.afterStorageInit()
            StartupTracker.beforeProcessCheck()
            // Secondary processes stop here with only storage and device-id setup done.
            val isMainProcess = EventCenter.getInstance().isMainProcess()
            if (isMainProcess) {
                // The four API hosts reach the resolver before the HTTP engine is built.
                HostResolver.getInstance().init(
                    application, ListUtils.asList(
                        arrayOf(
                            ApiParams.apiHost, ApiParams.fileHost,
                            ApiParams.statHost, ApiParams.imgHost
                        )
                    )
                )
                StartupTracker.afterHostsConfigured()
                PushManager.initPush(application, isMainProcess)
                HomeTabManager.tryInit()
                MagaHttpEngine.initialize(application)
                StartupTracker.afterHttpEngine()
                // Any Throwable from auth or the configuration refresh is caught and dropped, so
                // it never reaches the code that invokes this callback.
                AnalyticDelegate.init(application) {
                    try {
                        Logger.d("AuthManager-fucker", "call AuthManager.initializeAuth()")
                        AuthManager.initializeAuth()
                        ConfigurationDelegate.refresh()
                    } catch (ignore: Throwable) {
                    }
                }
                Logger.d("AuthManager-fucker", "call AuthManager.initializeAuth()")
                AuthManager.initializeAuth()
                ABTest.init()
                UmengInitializer.init(application)
                unnamed.ThirdPartySdk.initThirdSdk()
                com.garnenix.us.maga.ui.settingv2.youth.protect.YouthProtectTimeMgr.init()
                com.garnenix.us.maga.ui.settingv2.youth.addiction.AddictionTimeMgr.init()
                OaidManager.init(application)
                DeviceIdManager.initialize(application)
                StartupTracker.afterSdkInit()
                DraftManager.init()
                AppCommonReport.initPageNames()
                CommonUIUtils.initialize(application)
                ConfigurationDelegate.initialize(application, isMainProcess)
                ConfigurationDelegate.applyProcessState(isMainProcess)
                StartupTracker.afterConfiguration()
                AppBootstrap.init(application)
                StartupTracker.afterBootstrap()
                ModuleRegistry.register(ModuleDefaults.create())
                BackgroundTasks.start()
                ComponentLoader.load(application)
                WarmupTasks.run()
            }
        }

        /**
         * Reads the store only while the cache is negative, and a missing key reads as 0. A fresh
         * install caches 0 and returns false; after agreePrivacy the cache holds 1 and this
         * returns true without rereading.
         */
        fun isPrivacyAgreed(): Boolean {
            if (privacyAgreeState < 0) {
                privacyAgreeState = KeyValueStore.getInt("new_user_agree_privacy", 0)
            }
            return privacyAgreeState == 1
        }
    }
}
