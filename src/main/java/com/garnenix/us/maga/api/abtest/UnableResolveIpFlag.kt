/*
 * Reads unable_sync_resolve of the ab_maga_unable_resolve_ip_by_host_sync experiment once and
 * memoises it; any nonzero value means enabled.
 */
package com.garnenix.us.maga.api.abtest

import com.google.gson.annotations.SerializedName


class UnableResolveIpFlag {
    companion object {
        /**
         * -1 means not read yet; a read before experiments load stores 0 for the rest of the
         * process.
         */
        private var cached: Int = -1
        fun isEnabled(): Boolean {
            if (cached == -1) {
                cached = ABTest.getParsed(
                    "ab_maga_unable_resolve_ip_by_host_sync", UnableResolveIpFlag::class.java)?.unableSyncResolve ?: 0
            }
            return cached != 0
        }
    }

    @SerializedName("unable_sync_resolve")
    private var unableSyncResolve: Int = 0
}
