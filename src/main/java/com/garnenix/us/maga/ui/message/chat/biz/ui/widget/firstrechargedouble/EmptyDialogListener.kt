/*
 * Implements MagaDialogListener with empty bodies, so a caller that must pass a listener can
 * ignore positive, negative and cancel events.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.firstrechargedouble

import android.content.DialogInterface
import unnamed.MagaDialogListener

// No-op listener for the popup shown by FirstRechargeDoubleHelper.checkPop
class EmptyDialogListener : MagaDialogListener {
    override fun onPositive(dialog: DialogInterface) {}
    override fun onNegative(dialog: DialogInterface) {}
    override fun onCancel(dialog: DialogInterface) {}
}
