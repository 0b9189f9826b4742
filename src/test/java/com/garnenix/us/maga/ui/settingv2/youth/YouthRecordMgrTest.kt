package com.garnenix.us.maga.ui.settingv2.youth

import backend.BackendRule
import com.garnenix.us.maga.ui.settingv2.youth.protect.YouthProtectTimeMgr
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.CodeEncoder

/** Youth lock: the code set on the lock screen unlocks it, and the time limit checks the same code. */
@RunWith(RobolectricTestRunner::class)
class YouthRecordMgrTest {

    // the app reads its hosts once, on first use: point them at the stand-in whichever test runs first
    @get:Rule
    val backend = BackendRule()

    @Test
    fun lockWithACodeUnlocksOnlyWithTheSameCode() {
        assertFalse(YouthRecordMgr.enableLock(""))
        assertTrue(YouthRecordMgr.enableLock(CodeEncoder.encode("1234")))
        assertTrue(YouthRecordMgr.isLockEnabled())
        assertTrue(YouthRecordMgr.isYouthModeActive())

        // the limit dialog checks the typed digits against the stored (encoded) code
        assertTrue(YouthProtectTimeMgr.verifyLockPassword("1234"))
        assertFalse(YouthProtectTimeMgr.verifyLockPassword("4321"))

        assertFalse(YouthRecordMgr.disableLock(CodeEncoder.encode("0000")))
        assertTrue(YouthRecordMgr.isLockEnabled())
        assertTrue(YouthRecordMgr.disableLock(CodeEncoder.encode("1234")))
        assertFalse(YouthRecordMgr.isLockEnabled())
        assertFalse(YouthProtectTimeMgr.verifyLockPassword("1234"))
    }
}
