package cn.melsania.push

import org.json.JSONObject

/**
 * One push as a vendor channel (fcm, honor, ...) delivered it: its texts, image and the scheme a
 * tap opens, with the notification id it is shown under.
 */
class PushMessage(val json: JSONObject, val channel: String) {
    var title: String = json.optString("title")
    var body: String = json.optString("body", json.optString("desc"))
    var imageUrl: String = json.optString("image", json.optString("img_url"))
    var scheme: String = json.optString("scheme", json.optString("url"))
    var notifyId: Int = 0

    companion object {
        /** The push in [json], delivered through [channel]. */
        @JvmStatic
        fun fromJson(json: JSONObject, channel: String): PushMessage = PushMessage(json, channel)
    }
}
