package unnamed

import com.garnenix.us.maga.ui.tabs.Tab

/**
 * Asks MainActivity to show the given bottom tab.
 */
class TabSwitchEvent(val tabId: Tab.TabId)
