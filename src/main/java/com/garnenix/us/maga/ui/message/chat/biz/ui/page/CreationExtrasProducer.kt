/*
 * Returns a supplier of view-model creation extras that uses the caller's producer when one is
 * given and the activity's defaults otherwise.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal fun creationExtrasProducer(
    extrasProducer: (() -> CreationExtras)?, activity: ComponentActivity
): () -> CreationExtras {
    return { extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras }
}
