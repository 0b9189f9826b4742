/*
 * View callback that ignores the view it receives and does nothing.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import android.view.View

internal val emptyViewCallback: (View)-> Unit = {}
