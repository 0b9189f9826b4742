/*
 * Wraps a JSONObject holding a "ret" code plus either "data" or "msg" and "data". toJson returns
 * that same object, not a copy.
 */
package unnamed

import org.json.JSONObject

class JsonResult {

    private val json = JSONObject()

    constructor()

    constructor(code: Int, message: String) {
        json.put("ret", code)
        json.put("data", message)
    }

    constructor(code: Int, msg: String, data: String = "") {
        json.put("ret", code)
        json.put("msg", msg)
        json.put("data", data)
    }

    fun toJson(): JSONObject = json


}
