package unnamed

import android.app.Application
import com.tencent.tauth.Tencent

/**
 * Holds the one QQ SDK instance the QQ and Qzone sharers use; null until initialized.
 */
object TencentHolder {
    private var instance: Tencent? = null

    fun init(application: Application, appId: String) {
        instance = Tencent.createInstance(appId, application)
    }

    fun initialize(application: Application, appId: String) = init(application, appId)

    fun getTencent(): Tencent? = instance

    fun tencent(): Tencent? = instance
}
