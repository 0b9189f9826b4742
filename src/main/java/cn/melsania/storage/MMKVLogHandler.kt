/*
 * Routes MMKV's logs and file-integrity errors to Logger2 under the MMKVInitializer tag.
 */
package cn.melsania.storage

import com.tencent.mmkv.MMKVHandler
import com.tencent.mmkv.MMKVLogLevel
import com.tencent.mmkv.MMKVRecoverStrategic

import unnamed.Logger2

class MMKVLogHandler : MMKVHandler {
    override fun mmkvLog(level: MMKVLogLevel, file: String, line: Int, func: String, message: String) {
        // Each line reads as level, file, line and function, then the message.
        Logger2.d("MMKVInitializer", "$level <${file}:$line::$func> $message")
    }

    override fun onMMKVCRCCheckFail(mmapID: String): MMKVRecoverStrategic {
        Logger2.e("MMKVInitializer", mmapID)
        // Discards the damaged file's data instead of trying to recover it.
        return MMKVRecoverStrategic.OnErrorDiscard
    }

    override fun onMMKVFileLengthError(mmapID: String): MMKVRecoverStrategic {
        Logger2.e("MMKVInitializer", mmapID)
        return MMKVRecoverStrategic.OnErrorDiscard
    }

    /**
     * Returning true sends MMKV's logs through mmkvLog above.
     */
    override fun wantLogRedirecting(): Boolean {
        return true
    }
}
