/*
 * Callback contract for push events: bind results, push results with a type and code, custom
 * messages with a trace id and JSON payload, and new tokens. It also has getters for platform,
 * message type, retry count and context.
 */
package unnamed;

import android.content.Context;

import cn.melsania.push.PushMessage;

import org.json.JSONObject;

/**
 * 消息处理回调
 */
public interface PushHandler {

    /**
     * 注册结果
     */
    void onBindResult(String result, String message);

    /**
     * 推送结果
     */
    void onPushResult(int type, String code, PushMessage message);


    /**
     * 自定义消息回调
     */
    void onCustomMessage(String traceId, String type, JSONObject payload);

    /**
     * token
     */
    void onTokenReceived(String token);

    int getPlatformType();

    int getMessageType();

    int getRetryCount();

    Context getContext();
}
