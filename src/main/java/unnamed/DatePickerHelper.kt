package unnamed

/** The date picker under the name the first create page's birthday listener uses. */
object DatePickerHelper {
    interface OnDateSelectedListener : TimePickerHelper.OnDateSelectedListener

    fun getConstellation(month: Int, day: Int): String = TimePickerHelper.getZodiacSign(month, day)
}
