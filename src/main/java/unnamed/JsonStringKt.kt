package unnamed

/** This object as a JSON string (Gson, see [JsonUtils.toJsonString]). */
fun Any?.toJsonString(): String = JsonUtils.toJsonString(this)

/** [json] read as a [clazz] (Gson, see [JsonUtils.fromJson]). */
fun <T> fromJson(json: String?, clazz: Class<T>): T? = JsonUtils.fromJson(json, clazz)
