/*
 * Reads an Int from system property io.ktor.utils.io.<name>, otherwise defaultValue.
 */
package unnamed

fun getIntProperty(name: String, defaultValue: Int): Int {
    val value = try {
        System.getProperty("io.ktor.utils.io.$name")
    } catch (ignore: SecurityException) {
        null
    }

    return value?.toIntOrNull() ?: defaultValue
}
