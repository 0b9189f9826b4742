package unnamed

import java.util.TimeZone

object TimeZoneInfo {
    /** The device's time zone id, e.g. "Asia/Shanghai". */
    @JvmStatic
    fun getTimeZoneId(): String = TimeZone.getDefault().id
}
