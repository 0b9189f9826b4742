package unnamed

import android.content.Context
import android.os.Build
import cn.melbezo.frodo.insight.entity.InsightDevice

/** The device facts sent with each batch of insight records. */
object DeviceInfoMapper {
    fun map(context: Context): InsightDevice = InsightDevice(
        manufacturer = Build.MANUFACTURER ?: "",
        model = DeviceInfo.getModel(),
        os = Build.VERSION.SDK_INT,
        release = Build.VERSION.RELEASE ?: "",
        network = NetworkUtils.getNetworkType().toString(),
    )
}

