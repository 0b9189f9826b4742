package unnamed

import org.json.JSONObject

class JsonResult {

    private val json = JSONObject()

    /**
     * Yields an empty object; toJson hands out this same instance, not a copy.
     */
    constructor()

    constructor(ret: Int, data: String) {
        json.put("ret", ret)
        json.put("data", data)
    }

    constructor(ret: Int, msg: String, data: String) {
        json.put("ret", ret)
        json.put("msg", msg)
        json.put("data", data)
    }

    fun toJson(): JSONObject = json


}
