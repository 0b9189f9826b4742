/*
 * Opens the favor-point top-up dialog for a chat character. A valid request is tracked first. The
 * user's current point balance is then fetched inside the activity's lifecycle scope, behind a
 * loading dialog, and the balance, request, repository and callbacks go to ChatExpAddDialog. An
 * invalid request returns ExpAddState.Idle at once, with no tracking or fetch. The companion turns
 * a bridge message, any object whose toString is JSON, into a request, or into null when parsing
 * fails or the request is not valid.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.expadd

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

import com.garnenix.us.maga.api.entity.AiRoleRelation
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.expadd.service.ChatFavorPointRepository

import org.json.JSONObject

import unnamed.ChatExpAddRequest
import unnamed.LoadingDialog
import unnamed.ChatEventTracker

/**
 * The same repository instance serves both the balance fetch here and the dialog it is passed to.
 */
class ChatExpAddLauncher(
    private val repository: ChatFavorPointRepository = ChatFavorPointRepository()
) {

    fun open(
        activity: AppCompatActivity,
        request: ChatExpAddRequest,
        onRelationUpdated: ((AiRoleRelation) -> Unit)? = null,
        onComplete: (ExpAddState) -> Unit = {}
    ) {
        if (!request.isValid()) {
            onComplete(ExpAddState.Idle)
            return
        }

        ChatEventTracker.trackAddFavorClick(
            request.characterId,
            request.charMid,
            request.pageFrom
        )

        // Running in lifecycleScope ties the fetch and the dialog to the activity, so the
        // coroutine is cancelled if the activity is destroyed first.
        activity.lifecycleScope.launch {
            LoadingDialog.show(activity)
            // A null balance from the repository is shown as 0 points.
            val latestPoint = repository.getUserFavorPoint(request.characterId) ?: 0
            LoadingDialog.dismiss(activity)

            ChatExpAddDialog.show(
                activity,
                latestPoint,
                request,
                repository,
                onRelationUpdated,
                onComplete
            )
        }
    }

    /** The web bridge's form: only the end state is reported. */
    fun open(activity: AppCompatActivity, request: ChatExpAddRequest, callback: (ExpAddState) -> Unit) =
        open(activity, request, null, callback)

    companion object RequestParser {
        fun parse(msg: Any): ChatExpAddRequest? = parseRequest(msg)

        fun parseRequest(msg: Any): ChatExpAddRequest? {
            return try {
                val json = JSONObject(msg.toString())
                // The payload may be a nested "data" object, a "data" string holding JSON, or the
                // top-level object itself. The top level is used when "data" is missing or blank,
                // or when its string does not parse. E.g. {"data":"{\"character_id\":5}"} yields
                // characterId 5.
                val dataJson = if (json.optJSONObject("data") != null) {
                    json.optJSONObject("data")!!
                } else {
                    val dataStr = json.optString("data")
                    if (!dataStr.isBlank()) {
                        runCatching { JSONObject(json.optString("data")) }.getOrElse { json }
                    } else {
                        json
                    }
                }
                // Each id is read as a long, then from its string form if that is not positive,
                // and finally falls back to 0. isValid below then decides whether the request is
                // kept.
                val charMid = dataJson.optLong("char_mid").takeIf { it > 0 }
                    ?: dataJson.optString("char_mid").toLongOrNull() ?: 0L
                val sessionId = dataJson.optLong("session_id").takeIf { it > 0 }
                    ?: dataJson.optString("session_id").toLongOrNull() ?: 0L
                val characterId = dataJson.optLong("character_id").takeIf { it > 0 }
                    ?: dataJson.optString("character_id").toLongOrNull() ?: 0L
                val pageFrom = dataJson.optString("page_from")
                    .takeIf { !it.isBlank() } ?: "page_relationship"
                ChatExpAddRequest(
                    charMid,
                    sessionId,
                    characterId,
                    pageFrom
                ).takeIf { it.isValid() }
            } catch (_: Throwable) {
                null
            }
        }
    }
}
