package com.garnenix.us.maga.ui.share.publish

import androidx.lifecycle.ViewModel

/**
 * Dispatches content shared into the app (links, images, videos) to the publish flow. Minimal
 * version for the splash screen, which holds one; the share part adds dispatch/dispatchShareIntent.
 */
class ShareDispatchModel : ViewModel()
