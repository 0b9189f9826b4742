/*
 * Stands in for: the ZX ID SDK's com.zx.sdk.api.ZXManager (a vendor AAR, not served). No device
 * id service here: the permission check answers unauthorized and no OpenID is handed out.
 */
package com.zx.sdk.api;

import android.content.Context;

public final class ZXManager {
    private ZXManager() {
    }

    public static void init(Context context) {
    }

    public static void allowPermissionDialog(boolean allow) {
    }

    public static void checkPermission(Context context, PermissionCallback callback) {
        callback.onUnauthorized();
    }

    public static void getOpenID(Callback callback) {
        callback.onFailed(-1, "no ZX ID service");
    }
}
