package com.garnenix.us.maga.delegate.dot.service

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import unnamed.f95

/**
 * Defaults to 0, which hasRedDot treats as no red dot.
 */
@Keep
@Parcelize
data class RedDotData(
    @f95("token_btn_reminder_status")
    var mePageTokenBtn: Int = 0,
) : Parcelable
