/*
 * Activity opened from an Honor push notification. It reads the message fields from the intent
 * extras, taking each either as a number or as a numeric string, and builds them into a JSON
 * object. It hands that object to PushManager as a PushMessage tagged "honor" and then finishes. A
 * type of zero or less is reported as unsupported, and any exception is logged before the activity
 * finishes.
 */
package cn.meldaren.agichat.push.honor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.melsania.push.PushMessage;

import org.json.JSONObject;

import unnamed.Logger2;
import unnamed.PushManager;

public class HonorBridgeActivity extends Activity {
    /**
     * An Integer extra is returned as is and a String extra is parsed; other types, a missing key
     * or an empty string give defaultValue. A missing extras bundle or a non-numeric string is
     * caught and gives -1 whatever the default, e.g. "12" gives 12 and "abc" gives -1.
     */
    public final int readInt(Intent intent, String key, int defaultValue) {
        Object value;
        String text;
        try {
            value = intent.getExtras().get(key);
            if (value instanceof Integer) {
                return ((Integer) value).intValue();
            }
            if (value instanceof String) {
                text = (String) value;
            } else {
                text = null;
            }
            if (TextUtils.isEmpty(text)) {
                return defaultValue;
            }
            return Integer.parseInt(text);
        } catch (Throwable e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Same rules as readInt for longs: a Long is returned as is, a string is parsed, and any
     * exception gives -1.
     */
    public final long readLong(Intent intent, String key, long defaultValue) {
        Object value;
        String text;
        try {
            value = intent.getExtras().get(key);
            if (value instanceof Long) {
                return ((Long) value).longValue();
            }
            if (value instanceof String) {
                text = (String) value;
            } else {
                text = null;
            }
            if (TextUtils.isEmpty(text)) {
                return defaultValue;
            }
            return Long.parseLong(text);
        } catch (Throwable e) {
            e.printStackTrace();
            return -1L;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Logger2.info("HonorPush", bundle);
        Intent intent = getIntent();
        if (intent == null) {
            Logger2.info("HonorPush", "intent is null");
            finish();
            return;
        }
        // Flag 1 is URI_INTENT_SCHEME, which logs all the extras in the URI.
        Logger2.info("HonorPush", "intent = " + intent.toUri(1));
        try {
            int type = readInt(intent, "type", -1);
            // readInt's -1, for a missing or unreadable type, lands in the unsupported branch.
            if (type > 0) {
                long id = readLong(intent, "id", -1L);
                // "id" falls back to "pid"; whichever is found is written under both keys.
                if (id < 0) {
                    id = readLong(intent, "pid", -1L);
                }
                long rid = readLong(intent, "rid", -1L);
                long cid = readLong(intent, "cid", -1L);
                long prid = readLong(intent, "prid", -1L);
                String url = intent.getStringExtra("url");
                String data = intent.getStringExtra("data");
                String clickCallback = intent.getStringExtra("click_cb");
                JSONObject json = new JSONObject();
                json.put("id", id);
                json.put("pid", id);
                // Malformed data JSON is logged and left out, and the message is still sent.
                if (!TextUtils.isEmpty(data)) {
                    try {
                        json.put("data", new JSONObject(data));
                    } catch (Exception e) {
                        Logger2.error("HonorPush", e);
                    }
                }
                // Optional ids are only added when positive, so the -1 from a missing extra never
                // reaches the JSON.
                if (rid > 0) {
                    json.put("rid", rid);
                }
                if (cid > 0) {
                    json.put("cid", cid);
                }
                if (prid > 0) {
                    json.put("prid", prid);
                }
                json.put("type", type);
                if (!TextUtils.isEmpty(url)) {
                    json.put("url", url);
                }
                if (!TextUtils.isEmpty(clickCallback)) {
                    try {
                        JSONObject clickJson = new JSONObject(clickCallback);
                        JSONObject clickData = clickJson.optJSONObject("data");
                        // Adds is_bridge = 1 to the callback's nested data object when it has one;
                        // a malformed callback is logged and left out.
                        if (clickData != null) {
                            clickData.put("is_bridge", 1);
                        }
                        json.put("click_cb", clickJson);
                    } catch (Exception e) {
                        Logger2.error("HonorPush", e);
                    }
                }
                PushManager.getInstance().dispatchMessage(3, "honor", PushMessage.fromJson(json, "honor"));
            } else {
                PushManager manager = PushManager.getInstance();
                manager.reportError("type[" + type + "] does not support");
                Logger2.error("HonorPush", "type[" + type + "] does not support");
            }
        } catch (Exception e) {
            Logger2.error("HonorPush", e);
        }
        // Reached on every path after a non-null intent, so the activity never stays open.
        finish();
    }
}
