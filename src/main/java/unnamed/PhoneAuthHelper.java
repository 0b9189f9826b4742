/*
 * Wraps an SDK-backed phone authentication delegate so that concurrent login requests share one
 * underlying login. login queues listeners under the instance lock and calls the delegate only for
 * the first one waiting. notifyCallbacks later hands the delegate's result to every queued
 * listener and empties the queue. fetchToken forwards a token request and delivers successes on
 * the main thread. getInstance builds one process-wide instance lazily.
 */
package unnamed;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.lornevio.ErrorMessageException;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PhoneAuthHelper implements PhoneAuth {


    public static PhoneAuthHelper instance;

    public final PhoneAuth delegate;
    /**
     * Caps the queue: a call that finds two waiting listeners drops them and starts a fresh
     * delegate login.
     */
    public final int maxPendingCallbacks = 2;
    public List<PhoneAuth.LoginListener> callbacks = new ArrayList<>();
    public Handler mainHandler = new Handler(Looper.getMainLooper());


    /**
     * The application argument is used only by the call that creates the instance.
     */
    public static PhoneAuthHelper getInstance(Application application) {
        if (instance == null) {
            synchronized (PhoneAuthHelper.class) {
                if (instance == null) {
                    instance = new PhoneAuthHelper(application);
                }
            }
        }
        return instance;
    }

    public PhoneAuthHelper(Application application) {
        Logger.log("ZYPhoneAuthHelper", "使用阿里一键登录sdk");
        delegate = AuthSdkFactory.create(application);
    }


    @Override
    public void fetchToken(final PhoneAuth.TokenListener listener) {
        if (listener == null) return;
        delegate.fetchToken(new PhoneAuth.TokenListener() {
            @Override
            public void onTokenSuccess(final String s) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An empty or null token is turned into an error instead of a success.
                        if (!TextUtils.isEmpty(s)) {
                            listener.onTokenSuccess(s);
                        } else {
                            listener.onError(new ErrorMessageException("获取token失败"));
                        }
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                // Errors are not posted to mainHandler, so they reach the listener on whatever
                // thread the delegate calls back on.
                listener.onError(e);
            }
        });
    }

    @Override
    public void release() {
        delegate.release();
    }


    @Override
    public void login(final PhoneAuth.LoginListener listener, final PhoneAuth.ErrorListener errorListener) {
        if (listener == null) return;
        boolean notLogin = false;
        synchronized (this) {
            // Trace: A arrives at an empty queue, size becomes 1 and a login starts. B joins, size
            // becomes 2, and no new login starts. C finds 2, clears A and B, brings the size back
            // to 1 and starts a second login.
            if (callbacks.size() >= maxPendingCallbacks) {
                callbacks.clear();
            }
            callbacks.add(listener);
            if (!(callbacks.size() > 1)) notLogin = true;
        }
        if (notLogin) {
            delegate.login(new PhoneAuth.LoginListener() {
                @Override
                public void onSuccess(AuthToken authToken) {
                    notifyCallbacks(authToken, null);
                }

                @Override
                public void onError(Exception e) {
                    notifyCallbacks(null, e);
                }
            }, new PhoneAuth.ErrorListener() {
                @Override
                public void onError(String s) {
                    notifyCallbacks(null, new ErrorMessageException(s));
                }
            });
        }
    }

    /** Pre-login at start, so a later login joins its pending result. */
    public void preload() {
        login(new PhoneAuth.LoginListener() {
            @Override
            public void onSuccess(AuthToken authToken) {
            }

            @Override
            public void onError(Exception e) {
            }
        }, null);
    }

    public final void notifyCallbacks(AuthToken token,
                                 Exception error) {
        // Copies and empties the queue under the lock, then calls listeners outside it, so a
        // listener that calls login starts a new round instead of being cleared with this one.
        List<PhoneAuth.LoginListener> relative = new LinkedList<>();
        synchronized (this) {
            relative.addAll(callbacks);
            callbacks.clear();
        }
        for (PhoneAuth.LoginListener listener : relative) {
            // The two checks are independent, so a call with both a token and an error would
            // deliver both.
            if (token != null) {
                listener.onSuccess(token);
            }
            if (error != null) {
                listener.onError(error);
            }
        }
        relative.clear();
    }

}
