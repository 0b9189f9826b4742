/*
 * init runs three steps in order: enableYmLog passes false to UYMManager.enableYm6, UMConfigure
 * logging is switched on, and then UMConfigure.init starts with appKey and the phone device type.
 */
package unnamed

import android.app.Application

import com.umeng.commonsdk.UMConfigure
import com.uyumao.sdk.UYMManager

/**
 * 友盟初始化器
 */
object UmengInitializer {

    /**
     * 友盟 AppKey
     */
    const val appKey = "YOUR_UMENG_APP_KEY"

    fun enableYmLog(application: Application) {
        UYMManager.enableYm6(application, false)
    }

    fun init(application: Application) {
        enableYmLog(application)
        UMConfigure.setLogEnabled(true)
        UMConfigure.init(application, appKey,  "", UMConfigure.DEVICE_TYPE_PHONE, "")
    }

}
