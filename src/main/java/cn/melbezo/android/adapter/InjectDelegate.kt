package cn.melbezo.android.adapter

import android.view.View

/**
 * A holder's optional injector, found by name as `<Holder>$InjectDelegateImpl` (see Sugar).
 */
interface InjectDelegate {
    fun <SH : FlowHolder<*>> inject(holder: SH, view: View)
}
