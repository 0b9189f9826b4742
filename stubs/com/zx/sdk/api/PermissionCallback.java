/*
 * Stands in for: the ZX ID SDK's com.zx.sdk.api.PermissionCallback (a vendor AAR, not served).
 */
package com.zx.sdk.api;

public interface PermissionCallback {
    void onAuthorized();

    void onUnauthorized();
}
