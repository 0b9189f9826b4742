/*
 * Stands in for: the carrier one-key login SDK (Aliyun number authentication), which is not served.
 * A plain stand-in that lets the code run: it reads the number of a pretended SIM (simPhone, none
 * unless a test sets one). With none, pre-login fails as on a device without a SIM; with one, it
 * gives the masked number, and the token it issues is "onekey:<number>", which the backend
 * stand-in's /account/login_alifast takes.
 */
package unnamed;

import android.app.Application;

public final class AuthSdkFactory {
    /** The pretended SIM's number, or null for none. */
    public static volatile String simPhone;

    private AuthSdkFactory() {
    }

    public static PhoneAuth create(Application application) {
        return new PhoneAuth() {
            @Override
            public void fetchToken(TokenListener listener) {
                String phone = simPhone;
                if (phone == null) {
                    listener.onError(new Exception("{\"code\":\"600007\",\"msg\":\"no SIM\"}"));
                } else {
                    listener.onTokenSuccess("onekey:" + phone);
                }
            }

            @Override
            public void release() {
            }

            @Override
            public void login(LoginListener listener, ErrorListener errorListener) {
                String phone = simPhone;
                if (phone == null || phone.length() < 7) {
                    listener.onError(new Exception("{\"code\":\"600007\",\"msg\":\"no SIM\"}"));
                    return;
                }
                String masked = phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
                listener.onSuccess(new AuthToken(masked, "中国移动认证服务条款", "https://wap.cmpassport.com/resources/html/contract.html"));
            }
        };
    }
}
