/*
 * Turns a minute count into a localized string, switching to whole hours at 60 minutes or more.
 * All three functions share the same threshold and integer division and differ only in which pair
 * of string resources they use.
 */
package unnamed

import android.content.Context

/**
 * 时间单位格式化工具类，用于将总时长或冷却时间转化为简洁的本地化字符串
 *
 * 满 60 分钟时按小时输出，否则按分钟输出；
 * 使用 `Context.getString()` 获取资源文件，确保文案本地化与可维护性
 */
object CooldownFormatter {

    /**
     * 将冷却时间（分钟）格式化为用户可读字符串（含“冷却”语义）
     *
     * @param context 上下文，用于获取本地化字符串资源
     * @param cooldownMinutes 冷却时间（以分钟为单位）
     * @return 格式化后的字符串，表示冷却剩余时间
     */
    fun formatCooldown(context: Context, cooldownMinutes: Int): String {
        // Integer division drops the remainder, so 150 minutes gives 150 / 60 = 2 and the hours
        // string gets 2, while 59 stays on the minutes string and exactly 60 gives 1 hour.
        return if (cooldownMinutes >= 60) {
            context.getString(
                R.string.chat_topic_cooling_about_hours, cooldownMinutes / 60
            )
        } else {
            context.getString(
                R.string.chat_topic_cooling_minutes, cooldownMinutes
            )
        }
    }

    /**
     * 将总时长（分钟）格式化为用户可读字符串（纯时长语义）
     *
     * @param context 上下文，用于获取本地化字符串资源
     * @param totalMinutes 总时长（以分钟为单位）
     * @return 格式化后的字符串，表示总时长
     */
    fun formatTotalTime(context: Context, totalMinutes: Int): String {
        // Zero and negative counts fall to the minutes branch and are passed through unchanged.
        return if (totalMinutes >= 60) {
            context.getString(
                R.string.chat_topic_total_hours, totalMinutes / 60
            )
        } else {
            context.getString(
                R.string.chat_topic_total_minutes, totalMinutes
            )
        }
    }

    /**
     * 将总时长（分钟）格式化为另一组文案资源的字符串
     *
     * @param context 上下文，用于获取本地化字符串资源
     * @param totalMinutes 总时长（以分钟为单位）
     * @return 格式化后的字符串，表示总时长
     */
    fun formatTotalTimeAlt(context: Context, totalMinutes: Int): String {
        // Same split as formatTotalTime, with the alternative wording resources.
        return if (totalMinutes >= 60) {
            context.getString(
                R.string.chat_topic_total_hours_alt, totalMinutes / 60
            )
        } else {
            context.getString(
                R.string.chat_topic_total_minutes_alt, totalMinutes
            )
        }
    }
}
