package unnamed

/** The app's default EventBus, under the name some callers give it. */
object EventHub {
    @JvmStatic
    fun getDefault(): org.greenrobot.eventbus.EventBus = org.greenrobot.eventbus.EventBus.getDefault()

    @JvmStatic
    fun instance(): org.greenrobot.eventbus.EventBus = getDefault()
}
