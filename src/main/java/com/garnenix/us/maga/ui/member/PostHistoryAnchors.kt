package com.garnenix.us.maga.ui.member

import android.view.View

// The view the history list's auto-play measures positions against: on the post-and-comment
// screen the activity's content, elsewhere the page itself.

internal fun PostHistoryFragment.commentAnchor(): View? = activity?.findViewById(android.R.id.content)

internal fun PostHistoryFragment.defaultAnchor(): View? = view
