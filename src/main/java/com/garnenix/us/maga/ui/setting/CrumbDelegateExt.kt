package com.garnenix.us.maga.ui.setting

import com.garnenix.us.maga.CocoSchemeUtil
import com.garnenix.us.maga.delegate.CrumbDelegate

/** Opens the messages tab, where the badge counts are seen. */
fun CrumbDelegate.open() = CocoSchemeUtil.openScheme("pengpeng://notificationtab")
