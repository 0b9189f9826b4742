/*
 * Turns a picked date into the draft's birthday text and constellation, shows both on screen and
 * tells the activity the form changed.
 */
package com.garnenix.us.maga.ui.createrole

import com.garnenix.us.maga.resolveColor

import java.util.Calendar

import unnamed.DatePickerHelper

class BirthdaySelectListener(
    private val activity: AiRoleCreateActivity
) : DatePickerHelper.OnDateSelectedListener {
    override fun onDateSelected(selectCalendar: Calendar) {
        val year = selectCalendar.get(Calendar.YEAR)
        // Calendar months start at zero, so March comes back as 2 and becomes 3; March 5 is stored
        // as "3月5日".
        val month = selectCalendar.get(Calendar.MONTH) + 1
        val dayOfMonth = selectCalendar.get(Calendar.DAY_OF_MONTH)
        activity.draftData?.birth = "${month}月${dayOfMonth}日"
        activity.draftData?.constellation =
            DatePickerHelper.getConstellation(month, dayOfMonth).toString()
        activity.binding.birthText.text = activity.draftData?.birth.toString() + " / " +
                activity.draftData?.constellation.toString()
        // Passes the first id to resolveColor when birth is non-empty, otherwise the second.
        activity.binding.birthText.setTextColor(
            resolveColor(
                if (activity.draftData?.birth.isNullOrEmpty().not()) {
                    2131099779
                } else {
                    2131099788
                },
                activity
            )
        )
        AiRoleCreateActivity.onDataChanged(activity)
    }
}
