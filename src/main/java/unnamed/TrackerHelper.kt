package unnamed

import com.garnenix.us.maga.analytic.StatRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * Event tracking: each event goes to the stat host (/stat/action) as one entry of "list", with
 * action, otype and src, and the caller's params plus cur_page/from_page in "data".
 */
object TrackerHelper {

    private val repository by lazy { StatRepository() }

    fun trackEvent(
        eventName: String?,
        eventTag: String?,
        eventValue: String?,
        pageName: String?,
        fromPageName: String?,
        map: Map<String, Any>?
    ) {
        val data = JSONObject()
        map?.forEach { (key, value) -> data.put(key, value) }
        data.put("cur_page", pageName)
        data.put("from_page", fromPageName)
        val event = JSONObject()
            .put("action", eventName)
            .put("otype", eventTag)
            .put("src", eventValue)
            .put("data", data)
        val request = JSONObject().put("list", JSONArray().put(event))
        GlobalScope.launch(Dispatchers.IO) {
            repository.sendAction(request, successAction = {}, errorAction = {})
        }
    }
}
