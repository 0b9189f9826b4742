/*
 * Carries the text for the purchase dialog sent with the list response; titleHighlight may be
 * null, and the two strings fall back to their declared defaults.
 */
package com.garnenix.us.maga.ui.identity.service

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize


@Keep
@Parcelize
data class IdentityPurchaseDialog(
    @SerializedName("title") var title: String = "",
    @SerializedName("title_highlight") var titleHighlight: MutableList<String>? = null,
    @SerializedName("content") var content: String = ""
) : Parcelable
