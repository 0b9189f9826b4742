/*
 * Stands in for: the Honor push SDK (com.hihonor.mcs:push), which is not served. One data message
 * delivered by the push service.
 */
package com.hihonor.push.sdk;

public class HonorPushDataMsg {
    private final String data;

    public HonorPushDataMsg(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
