/*
 * Holds four integer push settings keyed by property name, each 0 by default.
 */
package com.garnenix.us.maga.ui.member.entity

import androidx.annotation.Keep

@Keep
data class PushSettingConfig(

    val good: Int = 0,
    val indirect: Int = 0,
    val msg: Int = 0,
    val review: Int = 0

)
