/*
 * Kinds of grid cell content; GridItemView chooses which badge or label to draw over the image
 * from these.
 */
package com.garnenix.us.maga.ui.widget.grid

enum class GridImageType {
    Image, LongImage, Video, Gif, Text;
}
