/*
 * Supplies a callback that accepts bar properties and does nothing with them.
 */
package com.garnenix.us.maga.ui.publish

import com.gyf.immersionbar.BarProperties


object BackEventListener : Function1<BarProperties, Unit> {
    override fun invoke(event: BarProperties) {
        // Nothing to do.
    }
}
