package unnamed

/** The state of this app's push notifications. */
object PushUtils {
    /** Whether the system lets this app show notifications. */
    @JvmStatic
    fun isPushEnabled(): Boolean = NotificationHelper.isNotificationEnabled()
}
