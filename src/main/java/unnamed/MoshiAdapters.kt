/*
 * Builds one Moshi instance with two extra adapters and exposes ready JSON adapters for
 * InsightDevice, CrashDetail and string-keyed maps. All of them are created once, on first access
 * to the object, and then shared.
 */
package unnamed

import cn.melbezo.frodo.insight.entity.CrashDetail
import cn.melbezo.frodo.insight.entity.InsightDevice
import cn.melbezo.frodo.insight.moshi.MoshiAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType

object MoshiAdapters {
    /**
     * Adapters added to the builder are consulted before Moshi's built-in ones, in the order they
     * were added.
     */
    private val moshi: Moshi = Moshi.Builder().add(MoshiAdapter).add(JsonAdapterFactory()).build()
    val insightDeviceAdapter: JsonAdapter<InsightDevice> = moshi.adapter(InsightDevice::class.java)

    val crashDetailAdapter: JsonAdapter<CrashDetail> = moshi.adapter(CrashDetail::class.java)

    /**
     * A Map<String, Any> type token is needed because a generic map type cannot be written as a
     * class literal.
     */
    private val mapType: ParameterizedType = Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
    val mapAdapter: JsonAdapter<Map<String, Any>> = moshi.adapter(mapType)

}
