/*
 * Stands in for: Umeng's com.uyumao.sdk.UYMManager (com.umeng.umsdk:uyumao, not served). The app
 * only flips its switch before UMConfigure.init; here it does nothing.
 */
package com.uyumao.sdk;

import android.app.Application;

public final class UYMManager {
    private UYMManager() {
    }

    public static void enableYm6(Application application, boolean enable) {
    }
}
