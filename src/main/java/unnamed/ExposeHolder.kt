package unnamed

/** A list holder told when its item comes into view ([exposeItem] with visible true) or leaves it. */
interface ExposeHolder : ExposureAware {
    fun exposeItem(position: Int, visible: Boolean)

    override fun onExposure(position: Int, isExposure: Boolean) = exposeItem(position, isExposure)
}
