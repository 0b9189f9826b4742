/*
 * Stands in for: the Shumei device-fingerprint SDK's com.ishumei.smantifraud.SmAntiFraud (a vendor
 * AAR, not served). No fingerprint service here: getDeviceId answers null and the server id
 * callback is never called.
 */
package com.ishumei.smantifraud;

import android.content.Context;

public final class SmAntiFraud {
    private SmAntiFraud() {
    }

    public static class SmOption {
        private String organization;
        private String appId;
        private String publicKey;
        private String channel;

        public String getOrganization() { return organization; }
        public void setOrganization(String v) { organization = v; }
        public String getAppId() { return appId; }
        public void setAppId(String v) { appId = v; }
        public String getPublicKey() { return publicKey; }
        public void setPublicKey(String v) { publicKey = v; }
        public String getChannel() { return channel; }
        public void setChannel(String v) { channel = v; }
    }

    public interface IServerSmidCallback {
        void onSuccess(String smId);

        void onError(int code);
    }

    public static void registerServerIdCallback(IServerSmidCallback callback) {
    }

    public static boolean create(Context context, SmOption option) {
        return false;
    }

    public static String getDeviceId() {
        return null;
    }
}
