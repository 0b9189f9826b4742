package unnamed

/** JSON through the app's Gson (JsonUtils) under the name some callers use. */
object JsonHelper {
    @JvmStatic
    fun toJson(value: Any?): String = JsonUtils.toJson(value)

    @JvmStatic
    fun <T> fromJson(json: String?, clazz: Class<T>): T = JsonUtils.fromJson(json, clazz)
}
