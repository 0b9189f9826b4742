/*
 * Stands in for: the Honor push SDK (com.hihonor.mcs:push), which is not served. A plain stand-in:
 * there is no Honor push service on the device, so every call fails with the SDK's "service not
 * available" code.
 */
package com.hihonor.push.sdk;

public final class HonorPushClient {
    /** The SDK's code for a device without the Honor push service. */
    public static final int ERROR_SERVICE_NOT_AVAILABLE = 8001;

    private static final HonorPushClient INSTANCE = new HonorPushClient();

    private HonorPushClient() {
    }

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    public void getNotificationCenterStatus(HonorPushCallback<Boolean> callback) {
        fail(callback);
    }

    public void turnOnNotificationCenter(HonorPushCallback<Void> callback) {
        fail(callback);
    }

    private static void fail(HonorPushCallback<?> callback) {
        if (callback != null) {
            callback.onFailure(ERROR_SERVICE_NOT_AVAILABLE, "honor push service not available");
        }
    }
}
