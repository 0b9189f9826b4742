/*
 * Reads can_slide of the ab_maga_slide_post_detail experiment once and memoises it; any nonzero
 * value means enabled.
 */
package com.garnenix.us.maga.api.abtest

import com.google.gson.annotations.SerializedName


class SlidePostDetailFlag {
    companion object {
        /**
         * -1 means not read yet; a read before experiments load stores 0 for the rest of the
         * process.
         */
        private var cached: Int = -1
        fun isEnabled(): Boolean {
            if (cached == -1) {
                cached = ABTest.getParsed(
                    "ab_maga_slide_post_detail", SlidePostDetailFlag::class.java)?.canSlide ?: 0
            }
            return cached != 0
        }
    }

    @SerializedName("can_slide")
    private var canSlide: Int = 0
}
