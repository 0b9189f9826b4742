package unnamed

/** A panel the input panel can show in place of the soft keyboard. */
interface PanelItem
