/*
 * Stands in for: the QQ open SDK's com.tencent.tauth.Tencent (com.tencent.tauth:qqopensdk, not served).
 * QQ and Qzone sharing are supported when the QQ app (com.tencent.mobileqq) is installed; a share
 * then opens QQ's share screen with the request's fields as extras, and its answer comes back
 * through onActivityResultData. Without the QQ app a share ends in onError.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Tencent {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final int REQUEST_QQ_SHARE = 10103;
    public static final int REQUEST_QZONE_SHARE = 10104;

    private final String appId;
    private static IUiListener pending;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    private static boolean qqInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isSupportShareToQQ(Context context) {
        return qqInstalled(context);
    }

    public static boolean isSupportPushToQZone(Context context) {
        return qqInstalled(context);
    }

    public String getAppId() {
        return appId;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener, "shareToQQ", REQUEST_QQ_SHARE);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener, "shareToQzone", REQUEST_QZONE_SHARE);
    }

    private void share(Activity activity, Bundle params, IUiListener listener, String action, int requestCode) {
        if (!qqInstalled(activity)) {
            if (listener != null) listener.onError(new UiError(-1, "QQ is not installed", null));
            return;
        }
        pending = listener;
        Intent intent = new Intent(action).setPackage(QQ_PACKAGE).putExtras(params).putExtra("appid", appId);
        activity.startActivityForResult(intent, requestCode);
    }

    /** QQ's answer to the last share: RESULT_OK completes it, anything else cancels it. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_QQ_SHARE && requestCode != REQUEST_QZONE_SHARE) return false;
        IUiListener l = listener != null ? listener : pending;
        pending = null;
        if (l == null) return false;
        if (resultCode == Activity.RESULT_OK) l.onComplete(data == null ? null : data.getExtras());
        else l.onCancel();
        return true;
    }
}
