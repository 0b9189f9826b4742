/*
 * Collects the network hosts and the shared request fields that the app's HTTP and analytics calls
 * carry. Host values are read once from stored preferences when the object is first used.
 * getDiagnosisUrl and getStatHost prefer a string from the remote config object and fall back to
 * those stored hosts. fillCommonParams and its lite variant write device, user, page and
 * app-version fields into a caller's JSONObject and log a copy without the token. The Stat
 * overload writes a similar subset into a protobuf builder.
 */
package unnamed

import android.os.Build
import android.text.TextUtils

import com.garnenix.us.maga.MagaConfig
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.analytic.reporter.AppCommonReport
import com.garnenix.us.maga.api.MagaHttpEngine
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.settingv2.youth.YouthRecordMgr

import org.json.JSONException
import org.json.JSONObject

import proto.Stat

object ApiParams {
    private const val TAG = "HttpEngine"

    /**
     * 这是默认网关地址
     */
    var apiHost: String
    /**
     * 这是文件服务器的地址
     */
    val fileHost: String
    /**
     * 这是埋点
     */
    @get:JvmName("statHostValue")
    var statHost: String
    /**
     * 这是诊断服务地址
     */
    val diagnosisHost: String

    /**
     * 这是图片地址
     */
    val imgHost: String
    /**
     * Cached device id. It is fetched from the provider the first time fillCommonParams finds it
     * null or empty, then reused for later requests.
     */
    private var androidId: String? = null

    /**
     * Runs once, on first access to the object. Each key falls back to its built-in default when
     * it is not stored.
     */
    init {
        val sp = UiConfig.uiHelper.getPreferences(MagaSharedPreferences.Config)
        val isDebug = sp.getBoolean("key_use_debug_envi", false)
        apiHost = sp.getString("key_maga_api_host", "api.service.example").toString()
        fileHost = sp.getString("key_maga_file_host", "files.service.example").toString()
        statHost = sp.getString("key_maga_stat_host", "api.service.example").toString()
        diagnosisHost = sp.getString("key_maga_diagnosis_host", "diag.service.example").toString()
        imgHost = sp.getString("key_maga_img_host", "files.service.example").toString()
        // The staging hosts replace only apiHost and statHost, and only when the stored debug flag
        // is true and isGrayEnv returns true.
        if (isDebug && isGrayEnv()) {
            apiHost = "api-staging.service.example"
            statHost = "api-staging.service.example" //使用灰度环境
        }
    }


    /**
     * 获取一个service
     * */
    @JvmStatic
    fun <I> createService(serviceClass: Class<I>): I {
        // Delegates to the HTTP engine, which decides how the service instance is built.
        return MagaHttpEngine.createService(serviceClass)
    }


    /**
     * 获取诊断链接
     */
    @JvmStatic
    fun getDiagnosisUrl(): String {
        val host = with(MagaConfig.instance) {
            // The as? cast turns a missing or non-string config value into null, which the next
            // line treats like an empty string and replaces with the stored diagnosisHost.
            getConfig()?.opt("host_diagnosis") as? String
        }
        return "https://" + (if (TextUtils.isEmpty(host)) diagnosisHost else host)
    }


    /**
     * 网页host
     * */
    @JvmStatic
    fun getWebHost(): String? {
        val hostName = MagaConfig.instance.getHostName()
        // A null or empty host name from the config falls back to the fixed web host, so this
        // returns a non-null value despite its nullable type.
        return if (TextUtils.isEmpty(hostName)) "www.service.example" else hostName
    }

    @JvmStatic
    fun getStatHost(): String {
        var hostStat = with(MagaConfig.instance) {
            getConfig()?.opt("host_stat") as? String
        }
        // Same fallback rule as getDiagnosisUrl: a null, non-string or empty host_stat gives the
        // stored statHost, and no scheme is added here.
        if (hostStat.isNullOrEmpty()) {
            hostStat = statHost
        }
        return hostStat
    }

    /**
     * 填充公共请求参数
     * */
    fun fillCommonParams(json: JSONObject) {
        // A JSONException from any put lands in the catch, leaving the fields written before it in
        // place and skipping the log line.
        try {
            json.put("h_av", "1.44.0")
                    .put("h_av_code", 144000)
                    .put("h_dt", 0)
                    .put("h_os", Build.VERSION.SDK_INT)
                    .put("h_app", "meldaren").put("h_model", DeviceInfo.getModel())
                    .put("local_youth_mode", if(YouthRecordMgr.isLockEnabled()) 1 else 0)
                    .apply {

                        val deviceFingerprint: String? = AuthManager.instance.getDeviceFingerprint()
                        // h_did is omitted, not written empty, when no fingerprint exists.
                        if (!TextUtils.isEmpty(deviceFingerprint))
                            put("h_did", deviceFingerprint)
                    }
                    .put("h_nt", NetworkUtils.getNetworkType())
                    .put("h_m", MagaUsage.getMemberId())
                    .put("h_ch", ChannelHolder.getChannel())
                    .put("h_ts", System.currentTimeMillis())
                    .apply {
                        val userNoAuth = AuthManager.getAuth()
                        // Without a stored auth, neither h_aid nor token is written, so a
                        // logged-out request carries no token field.
                        if (userNoAuth != null) {
                            put("h_aid", userNoAuth.aid)
                            put("token", userNoAuth.token)
                        }
                    }
                    .put("h_abi", AbiUtils.getAbi())
                    .put("from_page",AppCommonReport.instance.getFromPageName())
                    .put("cur_page",AppCommonReport.instance.getCurrentPageName())
                    .put("isreg",if(MagaUsage.isLoggedIn())1 else 0)
                    .put("theme",if(NightModeManager.isNightMode()){"dark"}else{"light"})
                    .apply {
                        // This assigns the cached field before the next put reads it, which is why
                        // it sits in an apply block just ahead of that put.
                        if (TextUtils.isEmpty(androidId)) {
                            androidId = DeviceIdProvider.getProvider().getDeviceId(AppContext.getContext())
                        }
                    }
                    .put("android_id", androidId)
                    .put("android_oaid",OaidManager.getOaid())
                    .put("h_smid", DeviceIdManager.getDeviceId())
            // h_os_type is added only on MIUI devices; other devices send no such key.
            if (DeviceInfo.isMiui()){
                json.put("h_os_type","miui")
            }
            json.put("h_mf",android.os.Build.MANUFACTURER)
                    .put("h_lang","zh-CN")
                    .put("h_tz",TimeZoneInfo.getTimeZoneId())
            // token 不写入日志
            val logJson = JSONObject(json.toString()).apply { remove("token") }
            // The token is removed from a copy reparsed from the serialized JSON, so the caller's
            // object keeps its token.
            Logger3.log(TAG, "request all params = $logJson")
        } catch (e: JSONException) {
            // Failures are only printed, so callers get no signal that filling stopped early.
            e.printStackTrace()
        }
    }

    /** The stat fields in the JSON form that web pages read: the common request params. */
    fun fillStatParams(json: JSONObject) = fillCommonParams(json)

    /**
     * Fills the protobuf event builder with app, device and user fields. Unlike the JSON form, it
     * sets country and language values of its own, uses the package channel, and adds no page or
     * theme fields.
     */
    fun fillStatParams(stat: Stat.EventStatAction.Builder) {
        stat.setAppVersion("1.44.0")

        stat.setVersionCode(144000)
                .setManufacturer(Build.MANUFACTURER)
                .setChannel(PackageChannelHolder.getPackageChannel())

        stat.setModel(DeviceInfo.getModel())
                .setNetworkType(NetworkUtils.getNetworkType())
                .setOsVersion(Build.VERSION.SDK_INT)
                .setTimestamp(System.currentTimeMillis())

                .setApp("meldaren")
                .setCountry("us")
                .setLanguage("en")

        // The device id and the token are set only when present; otherwise the builder keeps
        // whatever it already holds for them.
        val deviceFingerprint: String? = AuthManager.instance.getDeviceFingerprint()
        if (!TextUtils.isEmpty(deviceFingerprint))
            stat.setDeviceId(deviceFingerprint)

        val userNoAuth = AuthManager.getAuth()
        if (userNoAuth != null) {
            stat.setToken(userNoAuth.token)
        }

        val memberId = MagaUsage.getMemberId()
        // A member id of zero or below counts as no member and is left unset; e.g. 0 skips the
        // call while 42 sets it.
        if (memberId > 0L)
            stat.setMemberId(memberId)

    }

    /**
     * 填充精简的公共请求参数
     * */
    fun fillCommonParamsLite(json: JSONObject) {
        // Writes a subset of the fillCommonParams fields: no h_aid, ABI, device identifiers,
        // manufacturer, MIUI flag or time zone. Token handling, logging and the error path are the
        // same.
        try {
            json.put("h_av", "1.44.0")
                    .put("h_av_code", 144000)
                    .put("h_dt", 0)
                    .put("h_os", Build.VERSION.SDK_INT)
                    .put("h_app", "meldaren").put("h_model", DeviceInfo.getModel())
                    .put("local_youth_mode", if(YouthRecordMgr.isLockEnabled()) 1 else 0)
                    .apply {

                        val deviceFingerprint: String? = AuthManager.instance.getDeviceFingerprint()
                        if (!TextUtils.isEmpty(deviceFingerprint))
                            put("h_did", deviceFingerprint)
                    }
                    .put("h_nt", NetworkUtils.getNetworkType())
                    .put("h_m", MagaUsage.getMemberId())
                    .put("h_ch", ChannelHolder.getChannel())
                    .put("h_ts", System.currentTimeMillis())
                    .apply {
                        val userNoAuth = AuthManager.getAuth()
                        if (userNoAuth != null) {
                            put("token", userNoAuth.token)
                        }
                    }
                    .put("from_page",AppCommonReport.instance.getFromPageName())
                    .put("cur_page",AppCommonReport.instance.getCurrentPageName())
                    .put("isreg",if(MagaUsage.isLoggedIn())1 else 0)
                    .put("theme",if(NightModeManager.isNightMode()){"dark"}else{"light"})
                    .put("h_lang","zh-CN")
            // token 不写入日志
            val logJson = JSONObject(json.toString()).apply { remove("token") }
            Logger3.log(TAG, "request all params = $logJson")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Returns false in every case, so the staging branch in init is skipped.
     */
    fun isGrayEnv(): Boolean {
        return false
    }
}
