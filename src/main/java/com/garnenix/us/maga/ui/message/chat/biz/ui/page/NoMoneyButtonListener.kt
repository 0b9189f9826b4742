package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import unnamed.MagaDialogListener

/**
 * Buttons of the "not enough candy" dialog shown when a send fails with -20086: the activity centre
 * and the shop (see SendTextMessageDialogListener).
 */
class NoMoneyButtonListener(
    activity: ChatMessageActivity,
) : MagaDialogListener by SendTextMessageDialogListener(activity)
