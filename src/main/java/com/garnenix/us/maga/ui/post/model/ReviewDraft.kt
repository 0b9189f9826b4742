package com.garnenix.us.maga.ui.post.model

/** A review's draft: the draft record of DraftDB. */
typealias ReviewDraft = unnamed.DraftTask
