package com.garnenix.us.maga

/** The shared view helpers, as the messages tab names them in this package. */
typealias ViewUtils = unnamed.ViewUtils

/** +R.string.x: the text of a string resource. Int's own unaryPlus wins where it applies, giving the id. */
@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
operator fun Int.unaryPlus(): String = getString2(this)

/** The name a list shows for the member: its name, or its id while it has none. */
fun com.garnenix.us.maga.api.entity.Member.getDisplayName(context: android.content.Context): String =
    name?.takeIf { it.isNotEmpty() } ?: id.toString()

/** Empties [dir] (the group-avatar upload folder) before a new compression writes into it. */
fun clearDirectory(dir: java.io.File) = dir.clearDirectory()

/**
 * countDownCoroutines for the group reset dialog: onFinish runs whenever the count ends, and
 * onCountDownFinish only when it reached zero (not when it was cancelled).
 */
fun countDownCoroutines(
    total: Long,
    scope: kotlinx.coroutines.CoroutineScope,
    onTick: (String) -> Unit,
    onFinish: (() -> Unit)?,
    onCountDownFinish: () -> Unit
): kotlinx.coroutines.Job {
    var last = ""
    return countDownCoroutines(total = total, scope = scope, onTick = { last = it; onTick(it) }, onStart = null, onFinish = {
        onFinish?.invoke()
        if (last == "0") onCountDownFinish()
    })
}

/** Pixels to dp, as the shared UI helpers call it. */
fun pxToDp(value: Int): Int = value.pxToDp()

fun pixelsToDp(value: Int): Int = value.pxToDp()
