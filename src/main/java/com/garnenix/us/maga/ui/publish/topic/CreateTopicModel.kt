/*
 * Creates a topic in two network steps on the IO dispatcher. First the chosen icon file is
 * uploaded, then the id from the upload response is passed to the repository with the name, brief
 * and fans name. Unless the scope is cancelled, each outcome reaches the caller on the main thread
 * through either call or error. Each failure path returns at once, so later steps never run.
 */
package com.garnenix.us.maga.ui.publish.topic

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.upload.MagaUploader
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.TopicResult

class CreateTopicModel : ViewModel() {
    private val repository = TopicListRepository()

    fun createTopic(
        topicName: String,
        filePath: String,
        brief: String?,
        fansName: String?,
        call: (Topic?) -> Unit,
        error: (Throwable) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val file = File(filePath)
            if (!file.exists()) {
                withContext(Dispatchers.Main) {
                    error(Throwable("File Not Exist"))
                }
                return@launch
            }

            // This stays 0 when the upload response has no id, because optLong returns 0 for a
            // missing key, and that 0 is passed on to createTopic.
            var iconId = 0L
            val magaUploader = MagaUploader()
            try {
                val callRt = magaUploader.upload(file, "avatar")
                iconId = callRt.optLong("id")
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    error(Throwable("Upload Error : ${e.message}"))
                }
                return@launch
            }

            var topicResult : TopicResult? = null
            try {
                topicResult = repository.createTopic(topicName, iconId, brief, fansName)
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    error(e)
                }
                return@launch
            }
            // A null result counts as a failure, separate from thrown exceptions, so the caller
            // gets error instead of a success callback.
            if (topicResult == null) {
                withContext(Dispatchers.Main) {
                    error(Throwable("Null Result"))
                }
                return@launch
            }

            withContext(Dispatchers.Main) {
                call(topicResult.topic())
            }

        }
    }
}
