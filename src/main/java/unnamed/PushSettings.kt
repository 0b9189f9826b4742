/*
 * Parses lists of integer IDs from the "publish" and "push" JSON string fields, once, when the
 * object is built.
 */
package unnamed

import org.json.JSONObject

class PushSettings(jsonObject: JSONObject) {

    val publishIds: List<Int>
    val pushIds: List<Int>

    init {
        publishIds = JsonUtils.parseArray(jsonObject.optString("publish"), Int::class.java)
        pushIds = JsonUtils.parseArray(jsonObject.optString("push"), Int::class.java)
    }

}
