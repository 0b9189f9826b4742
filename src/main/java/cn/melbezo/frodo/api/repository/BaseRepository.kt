/*
 * Gives repositories a shared way to run suspend network calls on the IO dispatcher while reacting
 * to client error codes. apiCall is the core: it logs each Exception and, for a
 * ClientErrorException, may re-authenticate, open a page or show a toast before rethrowing it. The
 * safe* wrappers route through apiCall and turn failures into a callback or a fallback value. A
 * companion flag shared by every instance lets only one authentication flow run at a time.
 */
package cn.melbezo.frodo.api.repository

import android.content.Intent
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.MainActivity
import com.garnenix.us.maga.showToast
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.LoginMultiPlatformActivity
import com.garnenix.us.maga.ui.webview.BrowserActivity
import com.solvevio.network.ClientErrorException
import com.solvevio.network.custom.exception.VerifyErrorException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ActivityStack
import unnamed.ApiParams
import unnamed.AppExecutors
import unnamed.EventBus
import unnamed.LoginEvent
import unnamed.Logger2
import unnamed.UrlBuilder

open class BaseRepository {

    /**
     * Subclasses override this to true to have server error messages toasted; with the default,
     * apiCall shows no message toast.
     */
    open fun shouldShowErrorToast(): Boolean = false

    /**
     * Open so a subclass can supply services another way than through ApiParams.
     */
    open fun <S> createService(serviceClass: Class<S>): S {
        return ApiParams.createService(serviceClass)
    }

    /**
     * Every branch of the catch rethrows, so callers still see the failure after the side effects
     * run. Only Exception is caught; other Throwables pass through without being logged here.
     */
    suspend fun <T> apiCall(call: suspend () -> T): T {
        return withContext(Dispatchers.IO) {
            try {
                call.invoke()
            } catch (e: Exception) {
                Logger2.error("BaseRepository apiCall>>>", e)
                e.printStackTrace()
                if (e is ClientErrorException) {
                    when (e.errCode()) {
                        -11, 201 -> {
                            // Only the request that flips the flag from false to true starts the
                            // flow; concurrent failures see true and skip it. The flag is cleared
                            // only inside the logout or guest-login callbacks, so if neither
                            // callback runs, later -11 or 201 errors are ignored.
                            if (!authHandling.compareAndSet(false, true)) {
                                // Another request already triggered the auth flow; skip duplicate handling.
                            } else {
                                authHandling.set(true)

                                if (AuthManager.isLoggedIn()) {
                                    // Logged-in user hit an authentication error:
                                    // show the relogin toast, then log out
                                    AppExecutors.get().mainThread().post {
                                        // Posted to the main thread because this block runs on the
                                        // IO dispatcher.
                                        showToast("登录账号异常，请重新登录")
                                    }
                                    // 退出登录
                                    AuthManager.logout(result = {
                                        MagaUsage.clearCache()
                                        authHandling.set(false)

                                        // 跳转主页
                                        val activity = ActivityStack.currentActivity()
                                        activity?.run {
                                            // A negative request code means no result is returned
                                            // to the current activity.
                                            startActivityForResult(
                                                Intent(this, MainActivity::class.java),
                                                -1,
                                                null
                                            )
                                        }

                                        EventBus.post(LoginEvent())

                                    })
                                } else {
                                    // Not logged in (guest): try guest login.
                                    AuthManager.guestLogin {
                                        authHandling.set(false)
                                    }
                                }
                            }
                        }
                        -23901 -> {
                            // Only guests or logged-out users are redirected, and only when a
                            // current activity exists.
                            if (AuthManager.isGuestOrLoggedOut()) {
                                val activity = ActivityStack.currentActivity()
                                activity?.run {
                                    startActivityForResult(
                                        Intent(
                                            this,
                                            BrowserActivity::class.java
                                        ).apply {
                                            putExtra("url", UrlBuilder.getProhibitRegistrationUrl())
                                        },
                                        -1,
                                        null
                                    )
                                }
                            }
                        }
                        -20091 -> {
                            if (AuthManager.isGuestOrLoggedOut()) {
                                val activity = ActivityStack.currentActivity()
                                LoginMultiPlatformActivity.start(activity)
                            }
                        }
                    }
                    val errMsg = e.errMessage()
                    // For example, code -6003 with a non-empty message shows no toast even when
                    // shouldShowErrorToast is true. Codes -11 and 201 can produce this toast as
                    // well as the auth flow's own toast.
                    if (!errMsg.isNullOrEmpty() && shouldShowErrorToast() &&
                        e.errCode() != -6029 && e.errCode() != -6003 &&
                        e.errCode() != -6028 && e.errCode() != -6010 &&
                        e.errCode() != -6011 && e.errCode() != -6012
                    ) {
                        AppExecutors.get().mainThread().post {
                            showToast(errMsg)
                        }
                    }
                    throw e
                } else if (e is VerifyErrorException) {
                    throw e
                } else {
                    throw e
                }
            }
        }
    }

    /**
     * Swallows every Throwable, including non-Exception errors, and discards the call's result. An
     * Exception is logged twice, once in apiCall and once here. With a null error callback the
     * failure goes no further than the log.
     */
    suspend fun <T> safeApiCall(error: ((Throwable) -> Unit)? = null, call: suspend () -> T) {
        withContext(Dispatchers.IO) {
            try {
                apiCall(call)
            } catch (e: Throwable) {
                Logger2.error("BaseRepository safeApiCall>>>", e)
                e.printStackTrace()
                error?.invoke(e)
            }
        }
    }

    /**
     * Returns the call's result, or on any Throwable the value built by defaultValue. The fallback
     * runs on the IO dispatcher, so it must not touch the UI directly.
     */
    suspend fun <T> safeApiCallV2(call: suspend () -> T, defaultValue: suspend (Throwable) -> T): T {
        return withContext(Dispatchers.IO) {
            try {
                apiCall(call)
            } catch (e: Throwable) {
                e.printStackTrace()
                defaultValue.invoke(e)
            }
        }
    }

    /**
     * The same call for callers that name the fallback `error`; the trailing flag only tells the
     * two forms apart.
     */
    suspend fun <T> safeApiCallV2(call: suspend () -> T, error: suspend (Throwable) -> T, namedError: Boolean = true): T =
        safeApiCallV2(call, defaultValue = error)

    /**
     * safeApiCallV2 whose fallback reads the throwable as its receiver.
     */
    suspend fun <T> safeCallV2(call: suspend () -> T, error: suspend Throwable.() -> T): T =
        safeApiCallV2(call, defaultValue = { it.error() })

    /** [safeApiCallV2] under the name the create-role repository uses. */
    suspend fun <T> safeRequest(call: suspend () -> T, onError: suspend (Throwable) -> T): T =
        safeApiCallV2(call, defaultValue = onError)

    companion object {
        // Kept in the companion so all repositories share one flag. Other code can read it, but
        // only this class can replace it.
        var authHandling: AtomicBoolean = AtomicBoolean(false)
            private set

        private var requestCounter: AtomicLong = AtomicLong(0)
    }
}
