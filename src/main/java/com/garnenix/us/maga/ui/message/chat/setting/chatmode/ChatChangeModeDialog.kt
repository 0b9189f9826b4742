/*
 * Shows a list of chat modes built from per-round token options, saves the picked mode through
 * ChatSettingRepository and reports it to a listener. setup, configure and setDialogListener all
 * store the ids and the listener, add one ChatModeItemView per option, size the scroll view and
 * choose the first selection. show sets the content view and wires close and confirm. Confirm
 * tracks the change, then calls setChatMode in lifecycleScope behind a loading dialog, and only on
 * success calls the listener and dismisses. refreshSelection keeps item highlighting and the
 * confirm button's enabled state in step with selectedMode.
 */
package com.garnenix.us.maga.ui.message.chat.setting.chatmode

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.forEach
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.TokenBalanceRet
import com.garnenix.us.maga.ui.message.chat.setting.service.ChatSettingRepository
import kotlinx.coroutines.launch
import unnamed.ChatModeItemView
import unnamed.ContainerLayoutBinding
import unnamed.LoadingDialog
import unnamed.Logger
import unnamed.MagaBaseDialog
import unnamed.RoleTrackerHelper
import unnamed.UIUtils

open class ChatChangeModeDialog(private val attchActivty: AppCompatActivity) : MagaBaseDialog(attchActivty) {

    private var binding: ContainerLayoutBinding = ContainerLayoutBinding.inflate(layoutInflater)
    private var dialogListener: ((Int) -> Unit)? = null
    /**
     * The mode the dialog opened with; confirm stays disabled while selectedMode equals it.
     */
    private var defaultMode: Int = 0
    private var selectedMode: Int = 0
    private var userId: Long = 0L
    private var chatId = 0L
    private var roomId = 0L
    /**
     * Passed straight to setChatMode; only setDialogListener can set it, and it defaults to false.
     */
    private var autoSelect = false
    private var tokenBalance: TokenBalanceRet? = null
    private val repository: ChatSettingRepository = ChatSettingRepository()
    private var source: String? = null

    override fun show() {
        super.show()
        window?.setBackgroundDrawable(null)
        setContentView(binding.root)
        binding.close.setThrottleClickListener {
            dismiss()
        }
        binding.confirm.setThrottleClickListener {
            // Tracking runs before the request on every confirm tap, whatever the save returns; a
            // null source is sent as an empty string.
            RoleTrackerHelper.trackChatModeChange(roomId, userId, chatId, source ?: "", selectedMode)
            lifecycleScope.launch {
                LoadingDialog.show(context)
                val res = repository.setChatMode(userId, chatId, selectedMode, autoSelect)
                LoadingDialog.hide(context)
                // On false the dialog stays open with the same selection, so the user can confirm
                // again.
                if (res) {
                    dialogListener?.invoke(selectedMode)
                    dismiss()
                }
            }
        }
    }

    /**
     * The chat page's form: the role's [mid] and [roleId], the session and its current [chatMode].
     * The session's analysis data is not shown by this dialog.
     */
    fun setup(
        mid: Long,
        roleId: Long,
        sessionId: Long,
        chatMode: Int,
        analyzeData: Any?,
        tokenBack: TokenBalanceRet?,
        listener: ((Int) -> Unit)?,
    ) = setDialogListener(mid, roleId, sessionId, chatMode, tokenBalance = tokenBack, dialogListener = listener)

    /**
     * The role profile's form. [storyBtnVisible] asks for the story button of the newer dialog;
     * this dialog has none.
     */
    fun configure(
        userId: Long,
        roomId: Long,
        chatId: Long,
        defaultMode: Int,
        source: String?,
        tokenBalance: TokenBalanceRet?,
        dialogListener: ((Int) -> Unit)?,
        storyBtnVisible: Boolean = false,
    ) = setDialogListener(userId, roomId, chatId, defaultMode, source, tokenBalance, dialogListener)

    fun setDialogListener(
        userId: Long,
        roomId: Long,
        chatId: Long,
        defaultMode: Int,
        source: String? = null,
        tokenBalance: TokenBalanceRet? = null,
        dialogListener: ((Int) -> Unit)?,
        cancelable: Boolean = true,
        autoSelect: Boolean = false,
    ) {
        this.dialogListener = dialogListener
        setCancelable(cancelable)
        this.defaultMode = defaultMode
        // Starting at defaultMode keeps confirm disabled until the user picks another mode, unless
        // an option flagged defaultSelected changes this below.
        this.selectedMode = defaultMode
        this.userId = userId
        this.chatId = chatId
        this.roomId = roomId
        this.autoSelect = autoSelect
        this.tokenBalance = tokenBalance
        this.source = source

        var allHeight = 0
        var lastHeight = 0
        tokenBalance?.chatPerRoundTokens?.let { list ->
            list.forEachIndexed { index, mode ->
                val view = ChatModeItemView(context)
                view.setTokenData(mode)
                view.setThrottleClickListener {
                    // Options whose data says they cannot be used are never selected; they show
                    // their unavailableToast, if it has one.
                    if (view.data?.canUse() == true) {
                        this.selectedMode = view.getChatMode()
                        refreshSelection()
                    } else {
                        view.data?.unavailableToast?.let { toast -> showMessage(toast) }
                    }
                }
                binding.container.addView(view)

                // Only the first four options set the list height: three full heights plus half of
                // the fourth, so the cut row hints that the list scrolls. With 60px rows this
                // gives 60+60+60+30=210. lastHeight ends as the height of the last row measured.
                if (index <= 3) {
                    // The view has not been laid out yet, so it is measured at exactly the screen
                    // width with an unbounded height.
                    view.measure(View.MeasureSpec.makeMeasureSpec(Resources.getSystem().displayMetrics.widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                    allHeight += if (index == 3) {
                        view.measuredHeight / 2
                    } else {
                        view.measuredHeight
                    }
                    lastHeight = view.measuredHeight
                }
            }
        }
        // With no options allHeight stays 0 and the scroll view keeps its layout height.
        if (allHeight > 0) {
            binding.scrollView.updateLayoutParams { height = allHeight }
        }

        // The first option with defaultSelected equal to 1 replaces defaultMode; if its mode
        // differs, confirm is enabled at once.
        tokenBalance?.chatPerRoundTokens?.firstOrNull { it.defaultSelected == 1 }?.let {
            this.selectedMode = it.mode
        }

        // 判断屏幕高度的情况
        binding.footerContainer.measure(View.MeasureSpec.makeMeasureSpec(Resources.getSystem().displayMetrics.widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        val a56 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56f, Resources.getSystem().displayMetrics).toInt()

        // Footer height plus 56dp, compared against the activity's decor view height.
        val wholeHeight = binding.footerContainer.measuredHeight + a56
        val bei = wholeHeight * 1.0f / UIUtils.getDecorViewHeight(attchActivty)
        Logger.log("ChatChangeModeDialog","------------> 整体高度测量: $wholeHeight    -------> 整体比例: $bei")
        // If that share is above 75%, the list shrinks to two rows. For example, 1500px of 1920px
        // is 0.78, so with 60px rows 210 becomes 120.
        if (bei > 0.75) {
            allHeight = lastHeight * 2
        }
        if (allHeight > 0) {
            binding.scrollView.updateLayoutParams { height = allHeight }
        }

        refreshSelection()
    }

    /**
     * Called after each valid tap on an option and at the end of setup.
     */
    private fun refreshSelection() {
        binding.container.forEach { view ->
            if (view is ChatModeItemView) {
                // An option is highlighted only when its mode equals selectedMode, so at most one
                // mode value shows as chosen.
                view.setSelect(this@ChatChangeModeDialog.selectedMode == view.getChatMode())
            }
        }
        // 确认按钮仅在 selectedMode 不为0且与 defaultMode 不一致时可用
        binding.confirm.isEnabled = selectedMode != 0 && selectedMode != defaultMode
    }
}
