package com.garnenix.us.maga.ui.identity.service

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

import unnamed.f95

/**
 * titleHighlight may be null, while title and content default to empty strings.
 */
@Keep
@Parcelize
data class IdentityPurchaseDialog(
    @f95("title") var title: String = "",
    @f95("title_highlight") var titleHighlight: MutableList<String>? = null,
    @f95("content") var content: String = ""
) : Parcelable
