/*
 * Stands in for: the ZX ID SDK's com.zx.sdk.api.Callback (a vendor AAR, not served).
 */
package com.zx.sdk.api;

public interface Callback {
    void onSuccess(String openID);

    void onFailed(int code, String message);
}
