/*
 * Drives app startup: it applies the stored night mode, dismisses the system splash quickly, ends
 * the process for unofficial builds, and then either asks for privacy consent or initializes at
 * once. After consent, checkLoginAndNavigate waits for a member id (present already, delivered
 * through onLoginStateChanged, or given up on after 3000 ms) before calling afterAgreePrivacy.
 * That step initializes, starts global tasks and, after 1000 ms, hands the deep link to a running
 * MainActivity or launches one, finishing this activity either way.
 */
package com.garnenix.us.maga.ui.splash

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.garnenix.us.maga.App
import com.garnenix.us.maga.GlobalTask
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.MainActivity
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.getSimpleClassName
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.share.publish.ShareDispatchModel
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AppContext
import unnamed.AppSignatureChecker
import unnamed.BaseActivity
import unnamed.EventTracker
import unnamed.Logger
import unnamed.MagaAlertDialog
import unnamed.MagaDialogListener
import unnamed.NightModeManager
import unnamed.OneKeyLoginHelper
import unnamed.PrivacyDialog
import unnamed.SplashActivityBinding

/**
 * 启动页
 */
class SplashActivity : BaseActivity(),
    AuthManager.LoginStateListener {

    companion object {
        /**
         * Captured once, when the class is initialized, as whole seconds since the epoch; integer
         * division drops the milliseconds, so 12345 ms gives 12.
         */
        private var startTimeSeconds: Long = System.currentTimeMillis() / 1000
        fun getStartTime(): Long {
            return startTimeSeconds
        }
    }

    /**
     * The hashCode suffix lets log lines from separate instances of this activity be told apart.
     */
    val logTag = "SplashActivity-${hashCode()}"

    private val viewModel: ShareDispatchModel by viewModels()

    /**
     * Main-looper handler that carries the 3000 ms navigation fallback posted by
     * checkLoginAndNavigate.
     */
    private var handler = Handler(Looper.getMainLooper())
    private var finished = false
    private var resumed = false

    private lateinit var binding: SplashActivityBinding

    override fun onLoginStateChanged(isLogin: Boolean) {
        Logger.info(logTag, "---------> onLoginStateChange $isLogin")
        // Acts only once a nonzero member id exists; removeCallbacksAndMessages(null) drops the
        // pending 3000 ms fallback so the timer does not start navigation again.
        if (MagaUsage.getMemberId() != 0L) {
            if (!isFinishing) {
                handler.removeCallbacksAndMessages(null)
                Logger.info(logTag, "---------> 游客注册后 call afterAgreePrivacy 前往首页")
                afterAgreePrivacy()
            }
        }
    }

    override fun attachBaseContext(newBase: Context) {
        Logger.info("夜间模式", "---------->  activty-${hashCode()} call attachBaseContext")
        // Setting the local night mode before super.attachBaseContext makes the first
        // configuration follow the app's stored preference rather than the default mode.
        if (NightModeManager.isNightMode()) {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
        } else {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
        }
        super.attachBaseContext(newBase)
    }

    override fun finish() {
        finished = true
        super.finish()
        // Called after super.finish so the closing transition uses no animation.
        overridePendingTransition(0, 0)
    }

    fun afterAgreePrivacy() {
        //点击我已阅读并同意用户协议和隐私政策后,做一些初始化操作
        App.initApplication(AppContext.get())
        // dealEvent only schedules navigation after a delay, so initGlobalTask below still runs
        // before any activity switch.
        dealEvent()
        initGlobalTask()
    }

    /**
     * With no member id, navigation waits up to 3000 ms for onLoginStateChanged, and the listener
     * stays registered until that timer fires. When an id already exists, the listener is removed first so
     * afterAgreePrivacy runs once.
     */
    fun checkLoginAndNavigate() {
        if (MagaUsage.getMemberId() == 0L) {
            App.initApplication(AppContext.get())
            handler.postDelayed({
                Logger.info(logTag, "---------> afterAgreePrivacyCheckMid mid 未初始化，3s到期跳转")
                AuthManager.removeLoginStateListener(this@SplashActivity)
                afterAgreePrivacy()
            }, 3000)
        } else {
            AuthManager.removeLoginStateListener(this)
            afterAgreePrivacy()
        }
    }

    private fun dealEvent() {
        // Runs on the main dispatcher after 1000 ms; both branches end by finishing this activity,
        // one directly and one through launchMain.
        MainScope().launch {
            delay(1000)
            Logger.info(getSimpleClassName(), "call dealEvent")

            if (MainActivity.isRunning()) {
                // With MainActivity already alive, only the incoming URI string, possibly null, is
                // handed to UiConfig.openScheme instead of starting a new MainActivity.
                UiConfig.openScheme(this@SplashActivity, this@SplashActivity.intent?.data?.toString())
                finish()
            } else {
                launchMain()
            }
        }
    }

    private fun initGlobalTask() {
        GlobalTask.initSomething()
    }

    fun launchMain() {
        val intent = Intent(this, MainActivity::class.java)
        val data = this.intent.data
        // A deep-link URI is forwarded with ACTION_VIEW; without one a plain launch intent is
        // sent.
        if (data != null) {
            intent.data = this.intent.data
            intent.action = Intent.ACTION_VIEW
        }
        // A negative request code means no result is delivered back, so this acts like
        // startActivity.
        startActivityForResult(intent, -1, null)

        overridePendingTransition(0, 0)
        Logger.info(logTag, "---------> 打开MainActivity----》")

        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        //api31更换了启动页方式
        val splashScreen = installSplashScreen()
        super.onCreate(savedInstanceState)

        //android12 以上更换启动页方式
        try {
            // Returning false lets the system splash go away at the first frame instead of being
            // held.
            splashScreen.setKeepOnScreenCondition {
                return@setKeepOnScreenCondition false
            }
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                // On API 31 and up, removing the splash view at once skips its exit animation.
                splashScreen.setOnExitAnimationListener {
                    it.remove()
                }
            }
        } catch (t: Throwable) {
            Logger.error(logTag, t.message)
        }
        binding = SplashActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        //全面屏适配
        WindowCompat.setDecorFitsSystemWindows(window, false)
        WindowInsetsControllerCompat(window, window.decorView).apply {
            //显示状态栏
            this.show(WindowInsetsCompat.Type.statusBars())
            //显示底部操作栏
            this.show(WindowInsetsCompat.Type.navigationBars())
//                本参数实现：第一次进入应用显示状态栏和导航栏，滑动后自动隐藏并且可以透明模式显示出来
            this.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
        //启动页动画结束
        overridePendingTransition(0, 0)

        //非法安装包检测 非法需要提示
        if (!AppSignatureChecker.isOfficialApp()) {
            // The dialog cannot be cancelled and both buttons call System.exit, so any choice ends
            // the process; the 2000 ms timer below ends it even without a choice.
            MagaAlertDialog
                .Builder(this@SplashActivity, "警告", "此程序是非法安装包，存在安全风险，请去正规渠道或者应用商店下载安装使用！")
                .setCancelable(false)
                .setPositiveButton("退出") { System.exit(0) }//点击退出按钮，程序退
                .setNegativeButton(2131755434.getString2()) { System.exit(0) }
                .show()

            binding.root.postDelayed({ System.exit(0) }, 2000)
            // Returning here skips listener registration and all initialization for an unofficial
            // build.
            return
        }

        //注册登录监听 做一些初始化操作
        AuthManager.addLoginStateListener(this)
        // Without stored consent nothing is initialized until the dialog's agree button; with it,
        // initialization and the member-id wait start right away.
        val isPrivacy = App.isPrivacyAgreed()
        if (!isPrivacy) {
            showPrivacyDialog()
        } else {
            OneKeyLoginHelper.prefetchIfNeeded()
            //已经同意隐私协议 初始化
            App.initApplication(AppContext.get())

            initGlobalTask()
            checkLoginAndNavigate()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here stops AuthManager from calling into a destroyed activity when
        // checkLoginAndNavigate has not already removed the listener.
        AuthManager.removeLoginStateListener(this)
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        resumed = true
        super.onResume()
    }

    fun showPrivacyDialog() {
        val dialog = PrivacyDialog(this)
        // Back presses and outside touches cannot close the dialog, so the user must agree or
        // disagree.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        dialog.setDialogListener(object : MagaDialogListener {
            override fun onAgree(dialog: DialogInterface) {
                // Consent is stored before checkLoginAndNavigate, which then runs the member-id
                // wait.
                App.agreePrivacy()
                dialog.dismiss()
                checkLoginAndNavigate()
                EventTracker.track("click", "app", "user_agreement")
            }

            override fun onDisagree(dialog: DialogInterface) {
                //不同意，则退出程序
                App.revokePrivacy()
                dialog.dismiss()
                // App.initApplication has not run on this path, so finishing ends startup with
                // nothing initialized.
                finish()
            }

            override fun onCancel(dialog: DialogInterface) {

            }
        })
    }


}
