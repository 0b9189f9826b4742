/*
 * Lists the two kinds of disgust, each with its string type.
 */
package com.garnenix.us.maga.ui.maga.feed.viewmodel

enum class DisgustPostType(val type: String) {
    Uninterested("uninterested"), Report("report");
}
