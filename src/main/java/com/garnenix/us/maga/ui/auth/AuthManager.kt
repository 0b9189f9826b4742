/*
 * Keeps the app's current session, an XCAuth record and a LoginType, in memory and in preferences
 * under key_xc_auth, key_xc_type and key_xc_new_user, and rebuilds both lazily from preferences
 * after a restart. At startup, initializeAuth chooses between a guest login and a token refresh.
 * Both run as coroutines on an IO scope and end by writing the session through updateAuth or
 * saveAuthCache. Logout clears the session and then starts a guest login, so a fresh session
 * follows every logout. Registered listeners are told about login state changes, and the job
 * fields and listener set are guarded by this object's monitor.
 */
package com.garnenix.us.maga.ui.auth

import unnamed.ContextProvider
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import cn.melbezo.frodo.social.sdk.LoginType

import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.api.EmptyResultException
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.api.auth.XCAuthRepository
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.delegate.CrumbDelegate
import com.solvevio.network.ClientErrorException

import java.util.HashSet
import java.util.UUID

import kotlin.random.Random

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONException
import org.json.JSONObject

import unnamed.AnalyticsIds
import unnamed.AppStateReset
import unnamed.AuthSyncHelper
import unnamed.DeviceIdProvider
import unnamed.EventBus
import unnamed.ImClient
import unnamed.JsonUtils
import unnamed.LoginSuccessEvent
import unnamed.Logger2
import unnamed.Logger3
import unnamed.PrefsHelper
import unnamed.PushCenter
import unnamed.PushTokenManager
import unnamed.SignUtils

object AuthManager {
    /**
     * Returns the object itself, so code written against an instance reaches the same singleton.
     */
    val instance get() = this

    /**
     * authRefresh cancels whatever this holds before launching, so only the latest refresh it
     * started keeps running.
     */
    private var authRefreshJob: Job? = null

    /** A login state listener under the name the home pages register with [addListener]. */
    interface AuthListener : LoginStateListener

    /**
     * Registers into the same set as addLoginStateListener, so both kinds of listener receive the
     * same notifications.
     */
    fun addListener(l: AuthListener) = addLoginStateListener(l)

    fun removeListener(l: AuthListener) = removeLoginStateListener(l)

    interface LoginStateListener {
        // The default forwards to onLoginStateChange, so a listener that overrides only that
        // method is still notified.
        fun onLoginStateChanged(loggedIn: Boolean) = onLoginStateChange(loggedIn)

        /** Another name of onLoginStateChanged, which the Me page overrides. */
        fun onLoginStateChange(login: Boolean) {}
    }

    /**
     * 在 登录 的时候 会回调 , 目前不做处理
     */
    fun onDidUpdated(did: String?) {
    }

    /**
     * Each background job here is launched in this one scope; jobs are cancelled one by one, never
     * the scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Null means either not yet loaded or cleared; getAuth fills it from preferences on demand.
     */
    private var cachedAuth: XCAuth? = null
    /**
     * None also means "not loaded": getLoginType rereads preferences whenever it finds None.
     */
    private var loginType = LoginType.None
    private val repository = XCAuthRepository()
    /**
     * Non-null while a guest login is running; guestLogin returns early while it is set, and
     * logout cancels it.
     */
    private var guestLoginJob: Job? = null

    // Some callers read it as a property.
    val auth: XCAuth?
        @JvmName("authProperty") get() = getAuth()

    @JvmStatic
    @Synchronized
    fun getAuth(): XCAuth? {
        // A stored auth with an empty token is not cached, so each later call reads preferences
        // again.
        if (cachedAuth == null) {
            val auth = getCachedObject("key_xc_auth", XCAuth::class.java)
            if (auth != null) {
                // If the profile or its id is null, Kotlin's toString on the null gives "null" as
                // the aid.
                auth.aid = auth.profile?.id.toString()
            }
            if (auth != null && !TextUtils.isEmpty(auth.token)) {
                cachedAuth = auth
            } else {
                Logger2.info("AuthManager-fucker", "${auth?.aid}")
            }
        }
        return cachedAuth
    }

    private val loginStateListeners: MutableSet<LoginStateListener> = HashSet()
    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun getDeviceId(): String {
        return DeviceIdProvider.instance.deviceId(ContextProvider.get())
    }

    fun clearAuth() {
        // The three keys removed below are the ones getAuth and getLoginType reload from, so after
        // this they find nothing to restore.
        AuthManager.loginType = LoginType.None
        AuthManager.cachedAuth = null
        PrefsHelper.instance.edit()
            .remove("key_xc_new_user")
            .remove("key_xc_auth")
            .remove("key_xc_type")
            .apply {
                // Inside Kotlin's apply block, commit() runs on the editor that holds the
                // removals.
                commit()
            }
    }

    /**
     * 游客登录或者未登录状态
     */
    fun isGuestOrLoggedOut(): Boolean {
        // A stored non-guest type with member id 0 still counts as logged out here.
        return getLoginType() == LoginType.Guest
                || getLoginType() == LoginType.None
                || getMemberId() <= 0
    }

    fun isLoginTypeNone(): Boolean = getLoginType() == LoginType.None

    /**
     * 新用户
     */
    fun isNewRegisterUser(): Boolean {
        return getAuth()?.isNewRegisterUser() ?: false
    }

    // Some callers read it as a property.
    val isLoggedIn: Boolean
        @JvmName("isLoggedInProperty") get() = isLoggedIn()

    /**
     * 已经登陆
     */
    /** Whether a session is in place after a login flow (the same check as isLoggedIn). */
    fun isLoginValid(): Boolean = isLoggedIn()

    /**
     * Checks only the login type, unlike isGuestOrLoggedOut, which also treats a member id of 0 or
     * less as logged out.
     */
    fun isLoggedIn(): Boolean {
        return getLoginType() != LoginType.None
                && getLoginType() != LoginType.Guest
    }

    fun isLogin() = isLoggedIn()
    val isLogin: Boolean
        @JvmName("isLoginProperty") get() = isLoggedIn()

    @Throws(JSONException::class)
    fun getDeviceInfoJson(): JSONObject {
        val obj = DeviceIdProvider.instance.deviceInfoJson(ContextProvider.get())
        val prefs = PrefsHelper.instance
        // Created once and kept in preferences, so the same install id is sent until that key is
        // cleared.
        var installId = prefs.getString("key_install_id", null)
        if (installId.isNullOrEmpty()) {
            installId = UUID.randomUUID().toString()
            prefs.putString("key_install_id", installId)
        }
        obj.put("install_id", installId)

        //上报设备id
        try {
            // A failure to add android_id is printed and skipped, and the object is still returned
            // with the other fields.
            obj.put("android_id", DeviceIdProvider.instance.androidId(ContextProvider.get()))
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return obj
    }

    /**
     * Returns 0 when there is no auth, profile or id, and callers treat 0 as "no member".
     */
    fun getMemberId(): Long = getAuth()?.profile?.id?:0L
    val memberId: Long @JvmName("memberIdValue") get() = getMemberId()

    fun getMember(): Member? = getAuth()?.profile
    val member: Member? @JvmName("memberValue") get() = getMember()

    /**
     * 登出操作
     */
    @Synchronized
    fun logout(result: (Boolean) -> Unit) {
        //如果已经有游客登录 , 取消任务 和其未来的操作
        try {
            // Clearing the field is needed: guestLogin returns at once while a job is set, so the
            // guest login started below would otherwise be skipped.
            guestLoginJob?.cancel()
            guestLoginJob = null
        } catch (t: Throwable) {
            t.printStackTrace()
            Logger2.error("AuthManager-fucker", t)
        }

        // logout returns immediately, and result is delivered later from the guest login's
        // callback.
        scope.launch {
            try {
                ImClient.logout(ImClient.getClient())
                clearAuth()
                //清除token 强行登录
                guestLogin {
                    result.invoke(true)
                    //刷新首页
                    notifyLoginStateChanged()
                    //对应的重置操作
                    AppStateReset.reset()
                }
                // These run right after the guest login is launched, not after it finishes.
                CrumbDelegate.clear()

                MagaUsage.loginPhoneNumber = null
            } catch (t: Throwable) {
                t.printStackTrace()
                Logger2.error("AuthManager-fucker", t)
            }
        }
    }

    @Synchronized
    fun notifyLoginStateChanged() {
        Logger2.info(
            "AuthManager-fucker",
            "guestLogin 触发 notifyLoginStateChanged, 当前的回调数量 ： ${loginStateListeners.size}"
        )
        for (listener in loginStateListeners) {
            // isLoggedIn() is evaluated again for each listener, on the caller's thread.
            listener.onLoginStateChanged(isLoggedIn())
        }
    }

    private suspend fun buildSignedKey(nonce: String): JSONObject {
        val params = JSONObject()
        try {
            // 随机数的结果不被使用
            val random = Random(System.currentTimeMillis())
            for (i in 0..5) random.nextInt(9)
            // The key is the signature of the password, the nonce and the member id joined in that
            // order. If building it fails, the request is still sent with whatever was already put
            // into params.
            val key = SignUtils.sign(
                cachedAuth?.profile?.password + nonce +
                        MagaUsage.getMemberId()
            )
            params.put("nonce", nonce)
            params.put("key", key)
        } catch (t: Throwable) {
            t.printStackTrace()
            Logger2.error("AuthManager-fucker", Logger3.stackTrace(t))
        }
        return repository.authenticate(params)
    }

    /**
     * The nonce must be fetched first because the signed key includes it.
     */
    private suspend fun refreshToken(): JSONObject = withContext(Dispatchers.IO) {
        val json = nonce()
        val nonce = json.optString("nonce")
        buildSignedKey(nonce)
    }

    private suspend fun nonce(): JSONObject = withContext(Dispatchers.Default) {
        val json = JSONObject()
        json.put("mid", MagaUsage.getMemberId())
        repository.nonce2(json)
    }

    /**
     * The in-memory auth and type are set before the checks, so an exception leaves them changed
     * while nothing is written to preferences.
     */
    suspend fun updateAuth(loginType: LoginType, auth: XCAuth): Boolean =
        withContext(Dispatchers.IO) {
            cachedAuth = auth
            AuthManager.loginType = loginType
            Logger2.info("AuthManager-fucker", "loginType = $loginType")
            Logger2.info("AuthManager-fucker", "auth = ${auth.aid}")
            Logger2.info("AuthManager-fucker", "auth profile${auth.profile?.id}")

            val profile = auth.profile
            // With no profile id, auid is -1, which is reported to analytics and then fails the
            // check below.
            val auid = profile?.id ?: -1L
            auth.aid = auid.toString()

            AnalyticsIds.instance.setUserId(auid.toString())

            if (auid >= 1L) {
                if (auth.token != null) {
                    profile?.let {
                        MagaUsage.saveMember(it)
                        Logger2.error("AuthManager-fucker","pipeline initPushTokenByAuthUpdate")
                        PushTokenManager.instance.initPushToken()
                    }
                    onDidUpdated(cachedAuth!!.did)

                    // Returns commit's result. The new-user flag is true when the saved member's
                    // isreg is 0.
                    return@withContext PrefsHelper.instance.edit()
                        .putBoolean("key_xc_new_user", MagaUsage.getMember()?.isreg == 0)
                        .putString("key_xc_auth", JsonUtils.toJsonString(cachedAuth))
                        .putInt("key_xc_type", loginType.type)
                        .commit()
                } else {
                    throw EmptyResultException("mid is null")
                }
            } else {
                throw EmptyResultException("mid is null")
            }
        }


    @Synchronized
    fun authRefresh() {
        authRefreshJob?.cancel()
        authRefreshJob = scope.launch {
            try {
                val authJSON = refreshToken()
                val result = saveAuthCache(authJSON)
                Logger2.info("AuthManager-fucker", "authRefresh result is $result")
                PushCenter.instance.refresh()
                AuthSyncHelper.instance.sync()
            } catch (t: Throwable) {
                t.printStackTrace()
                Logger2.error("AuthManager-fucker", t)
                // Only client errors go on to the checks below; any other failure is just logged.
                if (t !is ClientErrorException) return@launch

                //刷新token失败
                if (t.errCode() == 401 || t.errCode() == -6025) {
                    logout {
                        MagaUsage.clearProfile()
                        MagaUsage.clearCache()
                        notifyLoginStateChanged()
                        guestLogin()
                    }
                    Logger2.error("AuthManager-fucker", "refresh token failed and toggle dialog:$t")
                }
            }
        }
    }

    @Synchronized
    fun ensureAuthenticated() {
        // A zero id from either MagaUsage or the stored auth is enough to start a guest login.
        if (MagaUsage.getMemberId() == 0L || getMemberId() == 0L) {
            guestLogin()
        }
    }

    @Synchronized
    fun guestLogin(call: (() -> Unit)? = null) {
        // A second call while one is running returns here, and that call's callback is never run.
        if (guestLoginJob != null) return
        guestLoginJob = scope.launch {
            try {
                // Worked out before the request: going from mid 0 to a new id notifies listeners,
                // but replacing one non-zero id with another does not.
                val needNotify = getMemberId() == 0L
                Logger2.info(
                    "AuthManager-fucker",
                    "guestLogin 当前的mid: ${getMemberId()} 是否要通知:$needNotify"
                )

                val auth: XCAuth = repository.guestLogin()
                // A registered user keeps the type the server sends back. If that type is null,
                // the !! throws and the catch below logs it.
                val type = if (auth.isRegUser()) auth.getLoginType()!! else LoginType.Guest
                Logger2.info("AuthManager-fucker", "guestLogin login type is $type")
                val result = updateAuth(type, auth)
                Logger2.info("AuthManager-fucker", "guestLogin result is $result")
                withContext(Dispatchers.Main) {
                    Logger2.info("AuthManager-fucker", "guestLogin 是否要通知:$needNotify, 切换线程通知")
                    if (needNotify) {
                        notifyLoginStateChanged()
                    }
                }
                EventBus.getInstance().post(LoginSuccessEvent())
                PushCenter.instance.refresh()
            } catch (t: Throwable) {
                t.printStackTrace()
                Logger2.error("AuthManager-fucker", t)
            } finally {
                synchronized(AuthManager) {
                    // The identity check stops a job that logout cancelled from clearing a newer
                    // job started after it.
                    if (guestLoginJob === coroutineContext[Job]) guestLoginJob = null
                }
                // For a cancelled job, withContext throws on entry, so the callback runs only for
                // jobs that were not cancelled.
                withContext(Dispatchers.Main) {
                    call?.invoke()
                }
            }
        }
    }

    /** The form the Me page calls. */
    fun setPwd(password: String?) = updatePassword(password)

    /**
     * Changes only the in-memory profile and then saves the whole auth again. With no auth it does
     * nothing.
     */
    fun updatePassword(password: String?) {
        password?.let {
            getAuth()?.profile?.password = it
        }
        getAuth()?.let {
            PrefsHelper.instance.edit().putString("key_xc_auth", JsonUtils.toJsonString(it)).apply()
        }
    }

    /**
     * Returns null when the key is missing or empty, or when parsing throws.
     */
    fun <T> getCachedObject(key: String, cls: Class<T>): T? {
        try {
            val json = PrefsHelper.instance.getString(key, null)
            if (!TextUtils.isEmpty(json)) {
                return JsonUtils.fromJson(json, cls)
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        return null
    }

    @Synchronized
    fun getLoginType(): LoginType {
        // Only a stored None leaves the field at None, which makes later calls read preferences
        // again.
        if (loginType == LoginType.None) {
            val type = PrefsHelper.instance.getInt("key_xc_type", LoginType.None.type)
            loginType = LoginType.fromType(type)
        }
        return loginType
    }

    private suspend fun saveAuthCache(json: JSONObject): Boolean = withContext(Dispatchers.IO) {
        val token = json.optString("token")
        // An empty token returns false and leaves both the cached and the stored auth as they
        // were.
        if (TextUtils.isEmpty(token)) {
            Logger2.error("AuthManager-fucker", "auto failed token is empty")
            return@withContext false
        }
        // Replaces the whole cached auth with the response, while loginType stays unchanged.
        cachedAuth = JsonUtils.fromJson(json.toString(), XCAuth::class.java)
        cachedAuth?.let {
            it.aid = it.profile?.id.toString()
        }
        cachedAuth?.profile?.run { MagaUsage.saveMember(this) }
        cachedAuth!!.token = token
        PrefsHelper.instance.edit()
            .putString("key_xc_auth", JsonUtils.toJsonString(cachedAuth))
            .commit()
    }

    @Synchronized
    fun addLoginStateListener(l: LoginStateListener) {
        loginStateListeners.add(l)
    }

    @Synchronized
    fun removeLoginStateListener(l: LoginStateListener) {
        loginStateListeners.remove(l)
    }

    val deviceFingerprint: String @JvmName("deviceFingerprintValue") get() = getDeviceFingerprint()

    @Synchronized
    fun getDeviceFingerprint(): String {
        return DeviceIdProvider.instance.fingerprint(ContextProvider.get())
    }

    @Synchronized
    fun initializeAuth() {
        Logger2.info("AuthManager-fucker","initializeAuth 被调用  --> auth  is ${ getAuth()?.aid }")
        Logger2.info("AuthManager-fucker","loginType  is ${ JsonUtils.toJsonString(getLoginType()) }")
        // Any sign of no real member leads to a guest login. Otherwise the stored session's token
        // is refreshed.
        if (getLoginType() == LoginType.None || isGuestOrLoggedOut() || getMemberId() == 0L) {
            guestLogin()
        } else {
            authRefresh()
        }
    }
}
