package com.garnenix.us.maga.ui.createrole.scene.role

import java.util.Calendar
import unnamed.TimePickerHelper

/** Hands the picked birthday to the modify page. */
class BirthSelectedListener(private val activity: AiSceneModifyRoleInfoActivity) : TimePickerHelper.OnDateSelectedListener {
    override fun onDateSelected(selectCalendar: Calendar) = activity.onBirthSelected(selectCalendar)
}
