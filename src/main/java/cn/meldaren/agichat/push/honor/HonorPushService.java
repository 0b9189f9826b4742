/*
 * Honor push messaging service. When the SDK delivers a non-empty new token, it stores it with
 * PushManager under "honor" and asks the Honor client for the notification center status and to
 * turn it on, logging both results. Received data messages go only to the superclass handler.
 */
package cn.meldaren.agichat.push.honor;

import android.text.TextUtils;

import com.hihonor.push.sdk.HonorMessageService;
import com.hihonor.push.sdk.HonorPushCallback;
import com.hihonor.push.sdk.HonorPushClient;
import com.hihonor.push.sdk.HonorPushDataMsg;

import unnamed.Logger2;
import unnamed.PushManager;

public class HonorPushService extends HonorMessageService {
    private static final String TAG = "HonorPushService";
    public final void initNotificationCenter(String token) {
        // The token is stored before the two client requests, which start one after the other
        // without waiting; their callbacks log success and failure alike at error level.
        PushManager.getInstance().updateToken("honor", token);
        HonorPushClient.getInstance().getNotificationCenterStatus(new HonorPushCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean bool) {
                Logger2.error(HonorPushService.TAG, "getNotificationCenterStatus rs = " + bool);
            }

            @Override
            public void onFailure(int i, String msg) {
                Logger2.error(HonorPushService.TAG, "getNotificationCenterStatus onFailure code = " + i + ", msg = " + msg);
            }
        });
        HonorPushClient.getInstance().turnOnNotificationCenter(new HonorPushCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                Logger2.error(HonorPushService.TAG, "turnOnNotificationCenter onSuccess");
            }

            @Override
            public void onFailure(int i, String msg) {
                Logger2.error(HonorPushService.TAG, "turnOnNotificationCenter onFailure code = " + i + ", msg = " + msg);
            }
        });
    }

    @Override
    public void onMessageReceived(HonorPushDataMsg message) {
        super.onMessageReceived(message);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // A null or empty token is ignored, so nothing is stored or requested.
        if (!TextUtils.isEmpty(token)) {
            initNotificationCenter(token);
        }
    }
}
