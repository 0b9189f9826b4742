package com.garnenix.us.maga.api.abtest

/**
 * The experiment switches that several screens read.
 */
object AbTestManager {
    /** Whether saving a post asks a logged-out user to log in (ab_maga_download_login). */
    fun forceLogin(): Boolean = DownloadLoginFlag.isEnabled()
}
