/*
 * Static state and helpers around the carrier one-tap phone pre-login. prefetch asks
 * PhoneAuthHelper for the phone info. Its callbacks hop to the main-thread handler after 50 ms and
 * record the outcome through failWith into lastResult, preloadMessage and errorCode. They then set
 * prefetchFinished and post a PhoneInfoEvent on EventBus, so listeners can re-read that state. A
 * first failure is retried once after one second before it is recorded, and the span builders turn
 * agreement titles into clickable links that open their URLs.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.garnenix.us.maga.MagaKtx;
import com.garnenix.us.maga.MagaUsage;

import org.json.JSONObject;

public class OneKeyLoginHelper {

    public static String tag = "Login-OneKey";
    public static String preloadMessage = "pre loading ali phone info";
    public static AuthToken lastResult = null;
    /**
     * -999 is the value before any outcome and after reset; failWith overwrites it with 1, a
     * negative failure code or a code taken from the SDK error.
     */
    public static int errorCode = -999;
    /**
     * Set true once an outcome is recorded; the first failure does not set it, and the retry
     * clears it before asking again.
     */
    public static boolean prefetchFinished = false;
    /**
     * Bound to the main looper, so every posted outcome, and the state changes it makes, runs on
     * the UI thread.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * A null code lets failWith derive errorCode from whether authToken is valid.
     */
    public static void failWith(AuthToken authToken, String msg) {
        failWith(authToken, msg, null);
    }

    public static void onAliNotSupported(String msg) {
        Logger.debug(tag, "getPhone; onGetFailed ali sdk not support");
        // Records -1000 with no token and marks pre-login finished; unlike the failure path, no
        // retry happens.
        failWith(null, "ali sdk not support", -1000);
        prefetchFinished = true;
        EventBus.getDefault().post(new PhoneInfoEvent());
    }

    public static boolean isOneKeyEnabled() {
        // True when the profile is incomplete or the user is not a VIP member; when false,
        // prefetch returns without a request.
        return MagaUsage.isProfileIncomplete() || !MagaUsage.isVipMember();
    }

    public static boolean hasValidResult() {
        return lastResult != null && lastResult.isValid();
    }

    public static class PhoneInfoEvent {

    }

    public static boolean isPrefetchFinished() {
        return prefetchFinished;
    }

    public static void reset() {
        // Restores the initial values of the four fields; the handler is kept.
        lastResult = null;
        errorCode = -999;
        prefetchFinished = false;
        preloadMessage = "pre loading ali phone info";
    }

    /** Lets the carrier SDK free what it holds. */
    public static void release() {
        if (PhoneAuthHelper.instance != null) {
            PhoneAuthHelper.instance.release();
        }
    }

    /** Pre-login has finished without a usable number. */
    public static boolean isOneKeyFailed() {
        // False while a prefetch is still pending, even when there is no result yet.
        return prefetchFinished && !hasValidResult();
    }

    /** Starts pre-login again unless a usable number is already there. */
    public static void preGetPhone() {
        prefetchIfNeeded();
    }

    public static AuthToken getLastResult() {
        return lastResult;
    }

    /** The pre-login result (masked number, carrier agreement), or null before one arrived. */
    public static AuthToken getPhoneInfo() {
        return lastResult;
    }

    public static CharSequence insertProtocolState(CharSequence prefix, AuthToken authToken, boolean withPrivacy) {
        return buildAgreementText(prefix, authToken, withPrivacy);
    }

    /**
     * prefix followed by the user agreement and, with withPrivacy, the privacy policy, each a link
     * to its page.
     */
    public static CharSequence buildProtocolText(CharSequence prefix, boolean withPrivacy) {
        // Span start offsets are taken before each append and the end after it, so each link
        // covers exactly the appended title and not the prefix.
        SpannableStringBuilder ssb = new SpannableStringBuilder(prefix);
        int userAgreementStart = ssb.length();
        ssb.append("\u300a\u7528\u6237\u534f\u8bae\u300b");
        ssb.setSpan(new AgreementSpan(getUserAgreementUrl()), userAgreementStart, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (withPrivacy) {
            int privateStart = ssb.length();
            ssb.append("\u300a\u9690\u79c1\u534f\u8bae\u300b");
            ssb.setSpan(new AgreementSpan(getPrivacyUrl()), privateStart, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static String getPrivacyUrl() {
        return UrlBuilder.INSTANCE.getServiceUrl();
    }

    public static String getUserAgreementUrl() {
        return UrlBuilder.INSTANCE.getServiceHelpUrl();
    }

    public static CharSequence buildAgreementText(CharSequence prefix, AuthToken authToken, boolean true_false) {
        // Without a token, or without a carrier agreement, the prefix comes back unchanged with no
        // links at all.
        if (authToken == null || !authToken.hasAgreement()) {
            return prefix;
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder(prefix);
        final int userAgreementStart = ssb.length();
        ssb.append("\u300a\u7528\u6237\u534f\u8bae\u300b");
        final int userAgreementEnd = ssb.length();

        // When true_false is false nothing is appended here, so privateStart equals privateEnd and
        // no privacy span is set below.
        int privateStart = ssb.length();
        if (true_false) {
            ssb.append("\u300a\u9690\u79c1\u534f\u8bae\u300b");
        }
        int privateEnd = ssb.length();

        ssb.append("\u548c");
        int phoneClassifyStart = ssb.length();
        // The token's agreement name, placed between the same two escaped characters used around
        // the other titles, forms the third link.
        ssb.append("\u300a" + authToken.getAgreementName() + "\u300b");
        int phoneClassifyEnd = ssb.length();

        // Spans are attached only after all text is appended, using the offsets recorded above.
        ssb.setSpan(new AgreementSpan(getUserAgreementUrl()), userAgreementStart, userAgreementEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (true_false) {
            ssb.setSpan(new AgreementSpan(getPrivacyUrl()), privateStart, privateEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        ssb.setSpan(new AgreementSpan(authToken.getAgreementUrl()), phoneClassifyStart, phoneClassifyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    public static class AgreementSpan extends ClickableSpan {

        public String url;

        public AgreementSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(@NonNull View widget) {
            // The link is ignored when the widget's context is already destroyed, so no page is
            // opened from a finished screen.
            if (!UIUtils.INSTANCE.isContextDestroyed(widget.getContext())) {
                MagaKtx.openUrl(widget.getContext(), url);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(ThemeManager.getInstance().getColor(2131099747));
            // Links take a theme color and drop the default underline.
            ds.setUnderlineText(false);
        }
    }

    // INFO 可以在需要时进行阿里云一键登进行预加载
    public static void prefetchIfNeeded() {
        // A valid stored result makes this a no-op; otherwise a fresh prefetch starts with
        // needOneKey false.
        if (hasValidResult()) return;
        prefetchPhoneInfo();
    }

    /**
     * 开始预获取取号信息并保存到内存
     */
    @SuppressLint("RestrictedApi")
    public static void prefetchPhoneInfo() {
        prefetch(false);
    }

    @SuppressLint("RestrictedApi")
    public static void prefetch(boolean needOneKey) {
        Logger.debug(tag, ("-----------> call prefetchPhoneInfo"));
        if (!isOneKeyEnabled()) {
            Logger.debug(tag, ("-----------> call prefetchPhoneInfo   needOneKey false , return "));
            return;
        }
        Logger.debug(tag, ("-----------> call prefetchPhoneInfo   needOneKey true ,request  "));
        PhoneAuthHelper.getInstance(AppContext.get())
                .fetchPhoneInfo(
                        new PhoneAuth.Callback() {
                            @Override
                            public void onSuccess(final AuthToken authToken) {
                                // Both outcomes are posted with a 50 ms delay on the main handler
                                // rather than handled inside the callback.
                                handler.postDelayed(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                LogHelper.debug(tag, ("getPhone; success "));
                                                if (authToken != null && authToken.isValid()) {
                                                    // Success is also recorded through failWith; with a
                                                    // valid token and a null code it sets errorCode to
                                                    // 1.
                                                    failWith(authToken, (String) null);
                                                } else {
                                                    // A null or invalid token counts as failure with
                                                    // code -1001.
                                                    failWith(null, "phone info data is invalid", -1001);
                                                }
                                                setPrefetchFinished(true);
                                                EventBus.getDefault().post(new PhoneInfoEvent());
                                            }
                                        },
                                        50
                                );
                            }

                            @Override
                            public void onFailure(final Exception e) {
                                handler.postDelayed(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                Logger.debug(tag, ("getPhone; onGetFailed " + e.getMessage()));
                                                try {
                                                    // the first failure is retried once after a delay
                                                    if (!needOneKey) {
                                                        // On the first failure nothing is recorded and no
                                                        // event is posted; after 1000 ms the flag is cleared
                                                        // and prefetch runs again with needOneKey true.
                                                        OneKeyLoginHelper.getHandler().postDelayed(() -> {
                                                            setPrefetchFinished(false);
                                                            prefetch(true);
                                                        }, 1000);
                                                        return;
                                                    }
                                                    setPrefetchFinished(true);
                                                    // The exception message is expected to be JSON
                                                    // holding code and msg; a parse error or a
                                                    // non-numeric code lands in the catch and records
                                                    // -1002.
                                                    JSONObject jsonObject = JsonUtils.parseObjectString(e.getMessage());
                                                    Integer code = Integer.valueOf(jsonObject.getString("code"));
                                                    String msg = jsonObject.optString("msg");
                                                    // An empty msg falls back to the exception message.
                                                    failWith(null, TextUtils.isEmpty(msg) ? e.getMessage() : msg, code);
                                                } catch (Throwable t) {
                                                    failWith(null, e.getMessage(), -1002);
                                                }
                                                EventBus.getDefault().post(new PhoneInfoEvent());
                                            }
                                        },
                                        50
                                );
                            }
                        },
                        OneKeyLoginHelper::onAliNotSupported
                );
    }

    public static boolean setPrefetchFinished(boolean false_true) {
        prefetchFinished = false_true;
        // Returns its argument, so callers can set and test the flag in one expression.
        return false_true;
    }

    public static void failWith(AuthToken authToken, String msg, Integer code) {
        // Logs the message at error level for every outcome, including success, where msg is null.
        Logger.error(tag, "error = " + msg);
        lastResult = authToken;
        preloadMessage = msg;
        if (code == null) {
            // Example: a valid token with a null code gives errorCode 1; a null token with a null
            // code gives -1001.
            if (hasValidResult()) {
                errorCode = 1;
            } else {
                errorCode = -1001;
            }
        } else {
            errorCode = code;
        }
    }
}
