/*
 * Reminder payload: Gson maps the token_btn_reminder_status field onto mePageTokenBtn, and
 * Parcelize makes it Parcelable.
 */
package com.garnenix.us.maga.delegate.dot.service

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class RedDotData(
    @SerializedName("token_btn_reminder_status")
    var mePageTokenBtn: Int = 0,
) : Parcelable
