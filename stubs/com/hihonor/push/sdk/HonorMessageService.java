/*
 * Stands in for: the Honor push SDK (com.hihonor.mcs:push), which is not served. The service the
 * push service delivers tokens and data messages to; without the Honor push service nothing calls
 * it.
 */
package com.hihonor.push.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HonorMessageService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onNewToken(String token) {
    }

    public void onMessageReceived(HonorPushDataMsg message) {
    }
}
