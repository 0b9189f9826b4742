package unnamed

import org.json.JSONObject

/** Turns a create-role draft into the JSON body the role endpoints take. */
object RoleJsonUtils {
    fun toJson(draft: Any): JSONObject = JsonUtils.toJsonObjectFrom(draft)
}
