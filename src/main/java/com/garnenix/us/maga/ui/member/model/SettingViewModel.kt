package com.garnenix.us.maga.ui.member.model

import androidx.lifecycle.ViewModel

/**
 * The settings screens' view model.
 */
open class SettingViewModel : ViewModel()
