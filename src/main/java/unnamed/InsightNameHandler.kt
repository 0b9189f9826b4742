package unnamed

import android.app.Application
import cn.melbezo.frodo.insight.FrodoInsight

/** Puts the name the insight SDK reports under into the fields sent with every record. */
object InsightNameHandler {
    fun handle(application: Application, name: String) {
        FrodoInsight.commonHeaders().put("name", name)
    }
}
