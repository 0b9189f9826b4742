/*
 * Stands in for: the Honor push SDK (com.hihonor.mcs:push), which is not served. The answer of an
 * asynchronous call of the push client.
 */
package com.hihonor.push.sdk;

public interface HonorPushCallback<T> {
    void onSuccess(T result);

    void onFailure(int errorCode, String errorString);
}
