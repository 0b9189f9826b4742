/*
 * Shows the youth-protection status page and keeps it in step with ProtectionManager. A mode
 * number arrives in the key_protection_type extra from the companion launchers. onCreate reads it,
 * and refreshUi picks the texts and visible views for that mode. Each onResume checks again
 * whether a protection code exists, may reset the mode to 1 or 0, and arms TimeoutHandler to close
 * the page after the remaining break time. The close button, the back key and the switch button
 * all leave through finishWithResult, which sets RESULT_OK.
 */
package cn.melbezo.frodo.youngmode

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import com.garnenix.us.maga.UiConfig
import unnamed.ActivityYouthProtectionBinding
import unnamed.BaseActivity
import unnamed.Logger3

class YouthProtectionActivity : BaseActivity() {
    /**
     * Mode shown by the page: 0 means no protection code and 1 the plain enabled view, while 2, 3,
     * 4 and 8 select the other layouts in refreshUi. It is set in onCreate and may be rewritten in
     * onResume.
     */
    private var protectionType: Int = 0
    /**
     * Created when the activity is constructed, so its no-argument Handler binds to that thread's
     * looper. As an inner class it keeps the activity reachable while messages are queued.
     */
    private val handler: Handler = TimeoutHandler()
    /**
     * Delay in milliseconds of the pending close message, derived in onResume.
     */
    private var expireTime: Long = 0

    /**
     * Does not call super, so the back key only leaves through finishWithResult and the caller
     * still gets RESULT_OK.
     */
    override fun onBackPressed() {
        // Type 4 cannot be left with the back key
        if (protectionType != 4) {
            finishWithResult()
        }
    }

    override fun onResume() {
        super.onResume()
        // Only mode 0 is raised to 1 when a code exists, and modes 2, 3, 4 and 8 are kept. Without
        // a code, any nonzero mode falls back to 0. refreshUi runs only when the mode actually
        // changed.
        if (ProtectionManager.hasProtectionCode()) {
            if (protectionType == 0) {
                protectionType = 1
                refreshUi()
            }
        } else if (protectionType != 0) {
            protectionType = 0
            refreshUi()
        }
        if (ProtectionManager.hasProtectionCode()) {
            // Close this page once the remaining time has passed
            expireTime = ProtectionManager.getBreakRemainingMillis() + 2000
            // Each resume replaces the previous timer instead of adding a second one; with 60000
            // ms remaining, the close fires after 62000 ms.
            handler.removeMessages(106)
            handler.sendEmptyMessageDelayed(106, expireTime)
        }
    }

    override fun onDestroy() {
        // Drops the pending close message so finishWithResult is not called on a destroyed
        // activity and the queue no longer holds a reference to it.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun openVerifyCode() {
        // finish only schedules the close, so the next line still runs and the verify page opens
        // with the current mode.
        finishWithResult()
        YouthProtectionCodeActivity.openWithType(this, protectionType)
    }

    private fun refreshUi() {
        // Resets the views the branches disagree on, and each branch then overrides only what it
        // needs; a mode that matches no branch keeps just these resets.
        binding.closeButton.visibility = View.VISIBLE
        binding.noticeText.visibility = View.GONE
        binding.noticeLayout.visibility = View.GONE
        binding.tipsLayout.visibility = View.VISIBLE
        binding.firstTipText.visibility = View.VISIBLE
        when (protectionType) {
            1 -> {
                binding.statusIcon.isSelected = true
                binding.statusText.text = "青少年模式已开启"
                binding.statusText.setTextColor(getResources().getColor(2131099747))
                binding.firstTipText.text = "只呈现青少年精品内容"
                binding.secondTipText.visibility = View.VISIBLE
                binding.secondTipText.text = "无法使用搜索、护卫队等功能"
                binding.thirdTipText.visibility = View.VISIBLE
                binding.thirdTipText.text = "单日累计使用超过60分钟，增加防沉迷提示；\n每日晚22:00-次日早6:00，无法使用皮皮搞笑"
                binding.switchButton.text = "关闭青少年模式"
            }

            // Modes 4 and 8 swap the tip list for the notice. Mode 4 also hides the close button,
            // so with onBackPressed blocked the switch button is the remaining control for
            // leaving.
            4 -> {
                binding.statusIcon.isSelected = false
                binding.statusText.text = "青少年模式已开启"
                binding.statusText.setTextColor(getResources().getColor(2131099791))
                binding.noticeText.visibility = View.VISIBLE
                binding.noticeText.text = "每日晚22:00-次日早6:00，点击「皮皮搞笑」页面，无内容"
                binding.noticeLayout.visibility = View.VISIBLE
                binding.tipsLayout.visibility = View.GONE
                binding.firstTipText.visibility = View.GONE
                binding.secondTipText.visibility = View.GONE
                binding.thirdTipText.visibility = View.GONE
                binding.closeButton.visibility = View.GONE
                binding.switchButton.text = "关闭青少年模式"
            }

            2 -> {
                binding.statusIcon.isSelected = false
                binding.statusText.text = "青少年模式已开启"
                binding.statusText.setTextColor(getResources().getColor(2131099791))
                binding.firstTipText.text = "开启状态下，无法使用发现和搜索功能"
                binding.secondTipText.visibility = View.GONE
                binding.thirdTipText.visibility = View.GONE
                binding.switchButton.text = "关闭青少年模式"
            }

            3 -> {
                binding.statusIcon.isSelected = false
                binding.statusText.text = "青少年模式已开启"
                binding.statusText.setTextColor(getResources().getColor(2131099791))
                binding.firstTipText.text = "开启状态下，无法进入审核专区"
                binding.secondTipText.visibility = View.GONE
                binding.thirdTipText.visibility = View.GONE
                binding.switchButton.text = "关闭青少年模式"
            }

            8 -> {
                binding.statusIcon.isSelected = false
                binding.statusText.text = "青少年模式已开启"
                binding.statusText.setTextColor(getResources().getColor(2131099791))
                binding.noticeText.visibility = View.VISIBLE
                binding.noticeText.text = "开启状态下，无法使用该功能"
                binding.noticeLayout.visibility = View.VISIBLE
                binding.tipsLayout.visibility = View.GONE
                binding.switchButton.text = "关闭青少年模式"
            }

            0 -> {
                binding.statusIcon.isSelected = false
                binding.statusText.text = "青少年模式未开启"
                binding.statusText.setTextColor(resources.getColor(2131099791))
                binding.firstTipText.text = "只呈现青少年精品内容"
                binding.secondTipText.visibility = View.VISIBLE
                binding.secondTipText.text = "无法使用搜索、私信，发帖等功能"
                binding.thirdTipText.visibility = View.VISIBLE
                binding.thirdTipText.text = "单日累计使用超过60分钟，增加防沉迷提示；\n每日晚22:00-次日早6:00，无法使用皮皮搞笑"
                binding.noticeLayout.visibility = View.GONE
                binding.switchButton.text = "开启青少年模式"
            }
        }
    }


    private fun finishWithResult() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Assigned in onCreate before refreshUi or any listener can use it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityYouthProtectionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityYouthProtectionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyStyle { }
        Logger3.debug("YouthProtectionActivity", "onCreate this = $this")
        protectionType =
            intent.getIntExtra("key_protection_type", -1)
        // -1 marks a missing extra. finishWithResult does not return from onCreate, so the
        // listeners and refreshUi below still run with -1, which matches no branch in refreshUi.
        if (protectionType == -1) {
            finishWithResult()
        }
        binding.closeButton.setOnClickListener {
            finishWithResult()
        }
        refreshUi()
        binding.switchButton.setOnClickListener {
            openVerifyCode()
        }
    }

    inner class TimeoutHandler : Handler() {
        override fun handleMessage(msg: Message) {
            // 106 is the only message handled here, and onResume is what queues it.
            if (msg.what == 106) {
                this@YouthProtectionActivity.finishWithResult()
            }
        }
    }

    companion object {
        /**
         * Picks mode 1 or 0 from whether a protection code exists, the same rule onResume applies.
         */
        fun open(context: Context) {
            val intent = Intent(context, YouthProtectionActivity::class.java)
            if (ProtectionManager.hasProtectionCode()) {
                intent.putExtra("key_protection_type", 1)
            } else {
                intent.putExtra("key_protection_type", 0)
            }

            // A context with no Activity behind it cannot start an activity into an existing task,
            // so FLAG_ACTIVITY_NEW_TASK is added.
            if (UiConfig.uiHelper.findActivity(context) == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent, null)
        }

        /**
         * Alias of open.
         */
        fun start(context: Context) = open(context)

        /**
         * Alias of openWithType; the mode is passed through unchecked, so a value with no
         * refreshUi branch shows only the shared resets.
         */
        fun showBlock(context: Context, protectionType: Int) = openWithType(context, protectionType)

        /**
         * Unlike open, this takes the mode from the caller, so a layout such as 4 or 8 can be
         * shown, though onResume resets it to 0 when no code exists.
         */
        fun openWithType(context: Context, protectionType: Int) {
            val intent = Intent(context, YouthProtectionActivity::class.java)
            intent.putExtra("key_protection_type", protectionType)

            if (UiConfig.uiHelper.findActivity(context) == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent, null)
        }
    }
}
