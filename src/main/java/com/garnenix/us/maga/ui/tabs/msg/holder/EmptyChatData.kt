/*
 * Empty marker type with no fields or members; @Keep stops shrinking tools from removing or
 * renaming it.
 */
package com.garnenix.us.maga.ui.tabs.msg.holder

import androidx.annotation.Keep

@Keep
class EmptyChatData
