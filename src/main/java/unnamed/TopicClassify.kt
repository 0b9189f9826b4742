/*
 * Gson-mapped topic category; classifyId deserializes from either "classify_id" or "id" and
 * doubles as the Classifiable id.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class TopicClassify(
    @SerializedName(
        value = "name"
    ) val name: String,
    @SerializedName(
        value = "classify_id",
        alternate = ["id"]
    ) val classifyId: Long,
    @SerializedName(
        value = "icon"
    ) val icon: String,
) : Classifiable {
    override val id: Long
        get() = classifyId
}
