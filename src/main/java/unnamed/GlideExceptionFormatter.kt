/*
 * Turns a GlideException into readable text: the root-cause count, or -1 when the list is null,
 * followed by either the message or each cause's class and message numbered from 1; any failure
 * gives an empty string.
 */
package unnamed

import com.bumptech.glide.load.engine.GlideException

object GlideExceptionFormatter {
    fun format(e: GlideException?): String {
        return runCatching {
            if (e == null) {
                return@runCatching "GlideException: null"
            }

            val sb = StringBuilder()
            sb.append("Glide load failed ${e.rootCauses?.size ?: -1} \n")

            if (e.rootCauses.isNullOrEmpty()) {
                sb.append("Root cause is ${e.message}")

            } else {
                e.rootCauses.forEachIndexed { index, throwable ->
                    sb.append("Root cause ${index + 1}: ${throwable.javaClass.name}").append("\n")
                    sb.append(throwable.message ?: "no message").append("\n")
                }

                // Only the text listing separate causes is logged.
                Logger2.log("Glide-cause", sb.toString())
            }

            return@runCatching sb.toString()
        }.getOrElse { "" }
    }
}
