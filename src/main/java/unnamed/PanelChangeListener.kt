package unnamed

/** Told which panel shows: one of the panels, the keyboard, or none. */
interface PanelChangeListener {
    fun onKeyboardShown()
    fun onNoneShown()
    fun onPanelShown(panel: PanelItem?)
    fun onPanelSizeChange(panel: PanelItem?, portrait: Boolean, oldWidth: Int, oldHeight: Int, width: Int, height: Int)
}
