/*
 * Decides how the chat screen shows a relationship-change result, and builds the rows listing what
 * a new level unlocks. dispatchRelationDlg either runs the callback at once for an invalid result,
 * or shows a top floating view or a level-up dialog. In those two cases it runs the callback with
 * the same result once that UI hides or is dismissed. createUnlockTextView builds one styled row
 * per unlock entry for the level-up dialog.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.relation

import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.util.TypedValue
import android.widget.TextView
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.AiRelationShipRet
import com.garnenix.us.maga.api.entity.AiUnLockInfo
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity
import unnamed.ColorResolver
import unnamed.HighlightTextHelper
import unnamed.Logger

object RelationDispatcher {

    private fun invokeCallbackOnDismiss(
        callback: (AiRelationShipRet) -> Unit,
        emptyDlg: AiRelationShipRet,
        dlg: DialogInterface,
    ) {
        // Hands the original result to the callback when the level-up dialog closes.
        callback.invoke(emptyDlg)
    }

    fun dispatchRelationDlg(
        activity: ChatMessageActivity,
        member: Member,
        chatId: Long,
        dlg: AiRelationShipRet,
        callback: (AiRelationShipRet) -> Unit,
    ) {
        if (dlg.isValid()) {
            // If the result is valid but relationDlg is null, nothing is shown and the callback is
            // not run.
            dlg.relationDlg?.let { dlgData ->
                if (dlgData.isTopFloatTips()) {
                    //弹出顶部动效窗
                    val tipsView = RelationTopView(activity)
                    tipsView.setData(member, chatId, dlg.relationDlg)
                    // The callback runs only after the top view hides, so the caller resumes once
                    // it is gone.
                    tipsView.hideCallBack = {
                        callback.invoke(dlg)
                    }
                    tipsView.attachToActivity(activity)
                } else {
                    //弹出升级框
                    RelationLevelUpDlg(activity).apply {
                        setData(member, chatId, dlg.relationDlg)
                        // Any dismissal, including the close button, triggers the callback.
                        setOnDismissListener { dialog -> invokeCallbackOnDismiss(callback, dlg, dialog) }
                        show()
                    }
                }
            }
        } else {
            // Invalid results skip all UI and go straight to the callback.
            callback.invoke(dlg)
        }
    }

    fun createUnlockTextView(context: Context, info: AiUnLockInfo): TextView {
        val textView = TextView(context)
        textView.textSize = 12f
        textView.setTextColor(com.garnenix.us.maga.getColorRes(R.color.color_relation_unlock_text, context))
        textView.includeFontPadding = false

        val drawable = ColorResolver.getDrawable(context, R.drawable.icon_character_relation_up_textview_key)
        // Icon bounds are a 10dp square based on system display metrics; setCompoundDrawables
        // needs explicit bounds, unlike the intrinsic-bounds variant.
        drawable?.setBounds(
            0,
            0,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics).toInt(),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics).toInt()
        )
        textView.setCompoundDrawables(drawable, null, null, null)
        textView.compoundDrawablePadding =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics).toInt()

        // A highlighting failure is only logged, so the row is still returned and added.
        try {
            HighlightTextHelper.setAlternatingColorSpans(textView, info.content, info.highLight)
        } catch (e: Throwable) {
            Logger.error("高亮展示", "---->crash : " + e.message)
        }
        return textView
    }
}
