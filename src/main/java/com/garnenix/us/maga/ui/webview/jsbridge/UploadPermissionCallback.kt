/*
 * Reacts to a permission result. If every permission was granted, it shows a photo-permission
 * rationale dialog. Otherwise it shows the permission-denied prompt.
 */
package com.garnenix.us.maga.ui.webview.jsbridge

internal class UploadPermissionCallback(
    private val api: DefaultJsApi
) : ((Boolean) -> Unit) {

    override fun invoke(allGranted: Boolean) {
        if (allGranted) {
            api.activity.showPermissionRationale(
                "获取照片权限说明",
                "用于反馈中心补充反馈截图，申请相册权限"
            )
        } else {
            api.activity.showPermissionDenied()
        }
    }
}
