/*
 * Reads new_type of the maga_detail_from_reply experiment once and memoises it; any nonzero value
 * means enabled.
 */
package com.garnenix.us.maga.api.abtest

import com.google.gson.annotations.SerializedName


class DetailReplyFlag {
    companion object {
        /**
         * -1 means not read yet; a read before experiments load stores 0 for the rest of the
         * process.
         */
        private var cached: Int = -1
        fun isEnabled(): Boolean {
            if (cached == -1) {
                cached = ABTest.getParsed(
                    "maga_detail_from_reply", DetailReplyFlag::class.java)?.newType ?: 0
            }
            return cached != 0
        }
    }

    @SerializedName("new_type")
    private var newType: Int = 0
}
