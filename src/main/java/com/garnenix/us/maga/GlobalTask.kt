/*
 * Runs a one-time background warmup of phone-login helpers and the blocked-word filter, in order
 * on the IO dispatcher.
 */
package com.garnenix.us.maga

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import unnamed.AppContext
import unnamed.OneKeyLoginHelper
import unnamed.PhoneAuthHelper

import com.garnenix.us.maga.ui.message.chat.biz.service.BlackMsgFilter

object GlobalTask {

    /**
     * Set before launching, so repeat calls return at once even while the work is still running.
     */
    private var initSomethingDone = false

    fun initSomething() {
        if (initSomethingDone) {
            return
        }

        initSomethingDone = true

        // GlobalScope binds the work to no lifecycle.
        GlobalScope.launch(Dispatchers.IO) {
            // 预加载
            PhoneAuthHelper.getInstance(AppContext.get()).preload()
            // 预取一键登录配置
            OneKeyLoginHelper.prefetchIfNeeded()
            // 预加载黑词
            BlackMsgFilter.ensureLoaded()
        }
    }

}
