package unnamed

import org.json.JSONObject

/** The receiver as a JSONObject, written by the app's Gson (same as JsonUtils.toJsonObjectFrom). */
fun Any.toJsonObjectFrom(): JSONObject = JsonUtils.toJsonObjectFrom(this)
