package com.garnenix.us.maga.ui.message

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendRule
import backend.MagaBackend
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

/** What [account] does on the stand-in from elsewhere (another device or user), not through this app. */
fun BackendRule.callAs(account: MagaBackend.Account, path: String, body: JSONObject = JSONObject()): JSONObject {
    val conn = URL("http://${server.host()}$path").openConnection() as HttpURLConnection
    conn.requestMethod = "POST"
    conn.doOutput = true
    conn.setRequestProperty("Content-Type", "application/json")
    conn.outputStream.use { it.write(body.put("token", account.token).toString().toByteArray()) }
    val answer = JSONObject(conn.inputStream.bufferedReader().readText())
    check(answer.optInt("ret") == 1) { answer.toString() }
    return answer.optJSONObject("data") ?: JSONObject()
}

/** The texts of the shown TextViews under this view. */
fun View.shownTexts(): List<String> = when {
    visibility != View.VISIBLE -> emptyList()
    this is TextView -> listOf(text.toString())
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).shownTexts() }
    else -> emptyList()
}
