/*
 * Grid contexts a cell can appear in; GridItemView uses them to choose each content kind's badge,
 * its placement and any tint.
 */
package com.garnenix.us.maga.ui.widget.grid

enum class GridType {
    Publish,
    Post,
    ReviewPublish,
    SubReview,
    GodReview;
}
