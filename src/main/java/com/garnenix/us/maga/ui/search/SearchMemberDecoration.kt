/*
 * A RecyclerView item decoration that keeps the default behaviour, adding no offsets and drawing
 * nothing.
 */
package com.garnenix.us.maga.ui.search

import androidx.recyclerview.widget.RecyclerView

class SearchMemberDecoration : RecyclerView.ItemDecoration()
