package cn.melbezo.frodo.insight.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.json.JSONObject

/** Moshi adapters of the insight records: a JSONObject goes as its JSON text. */
object MoshiAdapter {
    @ToJson
    fun toJson(value: JSONObject): String = value.toString()

    @FromJson
    fun fromJson(json: String): JSONObject = JSONObject(json)
}
