/*
 * Starts Alipay and WeChat Pay payments and reports each outcome to the caller as a PayResult
 * tagged "alipay" or "wxpay" with a numeric code. For Alipay, aliPay checks the order string and
 * launches a coroutine in which payWithAlipay runs PayTask.payV2. The raw result map is posted as
 * message 4097 to a PayResultHandler on the main looper, which turns its status into a code. For
 * WeChat, wxPay checks the install and API level, parses the order JSON into PayReq fields, stores
 * the callback on WXPayEntryActivity and posts sendWxPayRequest to the main thread, so the final
 * result arrives later through that activity.
 */
package com.garnenix.us.maga.pay

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import cn.meldaren.agichat.wxapi.WXPayEntryActivity
import com.alipay.sdk.app.PayTask
import com.garnenix.us.maga.getScope
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.showToast
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.Logger2
import com.garnenix.us.maga.pay.OneArgCallback as ParamCallback
import unnamed.PayResult
import unnamed.ViewUtils

object PayHelper {

    /**
     * payV2 returns only when the Alipay flow ends, which is why aliPay calls this inside a
     * launched coroutine. The result goes to the handler rather than straight to the callback, so
     * the callback runs on the handler's looper.
     */
    private fun PayHelper.payWithAlipay(
        activity: Activity?,
        orderInfo: String,
        handler: PayResultHandler
    ) {
        val alipay = PayTask(activity)

        val result = alipay.payV2(orderInfo, true)
        val msg = Message().also {
            // This what value must match the case PayResultHandler checks; any other value falls
            // into its branch that shows a toast and never invokes the callback.
            it.what = 4097
            it.obj = result
        }
        handler.sendMessage(msg)
    }

    private fun PayHelper.sendWxPayRequest(
        wxApi: IWXAPI?,
        callBack: ParamCallback<PayResult>,
        appId: String,
        partnerId: String,
        prepayId: String,
        nonceStr: String,
        timeStamp: String?,
        `package`: String?,
        sign: String
    ) {
        // A missing API object ends with code -1 and a toast, and no request is built.
        if (wxApi == null) {
            showToast("充值失败，请重试")
            callBack.invoke(PayResult("wxpay", -1, ""))
            return
        }
        val req = PayReq().also {
            // 参数配置
            it.appId = appId
            it.partnerId = partnerId
            it.prepayId = prepayId
            it.nonceStr = nonceStr
            it.timeStamp = timeStamp
            it.packageValue = `package`
            it.sign = sign
        }
        // sendReq only tells whether the request was handed to WeChat; the payment outcome comes
        // later through the callback stored on WXPayEntryActivity, so only a false return is
        // reported here, as -1.
        val sendReqResult = wxApi.sendReq(req)
        Logger2.log("PAY-PayHelper", "sendReqResult:$sendReqResult ")
        if (!sendReqResult) {
            callBack.invoke(PayResult("wxpay", -1, "call sendReqResult false"))
        }
    }


    fun aliPay(context: Context, orderInfo: String?, callBack: ParamCallback<PayResult>) {
        // A null or empty order returns -1 at once and starts no payment.
        if (orderInfo.isNullOrEmpty()) {
            callBack.invoke(PayResult("alipay", -1, ""))
            return
        }
        // The handler is bound to the main looper, so the callback runs on the main thread
        // wherever payWithAlipay ran.
        val handler = PayResultHandler(callBack, Looper.getMainLooper())
        val activity: Activity? = ViewUtils.getActivity(context)
        getScope().launch { payWithAlipay(activity, orderInfo, handler) }
    }

    /**
     * Turns the Alipay result map posted as message 4097 into a PayResult for the stored callback.
     */
    class PayResultHandler(
        private val callBack: ParamCallback<PayResult>,
        looper: Looper
    ) :
        Handler(looper) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                4097 -> {
                    @Suppress("UNCHECKED_CAST")
                    val map = msg.obj as Map<String, String>
                    val resultStatus = map["resultStatus"]

                    // Example: resultStatus "6001" gives -101. A map without "resultStatus" gives
                    // null and falls to -1. The "result" entry, or "" when absent, becomes the
                    // PayResult text.
                    val payResultCode = when (resultStatus) {
                        "9000" -> {
                            1
                        }
                        "4000" -> {
                            -103
                        }
                        "6001" -> {
                            -101
                        }
                        else -> {
                            -1
                        }
                    }
                    callBack.invoke(PayResult("alipay", payResultCode, map["result"] ?: ""))
                }
                else -> {
                    showMessage("充值失败，请重试")
                }
            }
        }
    }

    fun wxPay(context: Context, orderInfo: String?, callBack: ParamCallback<PayResult>) {
        // The API object is created and registered before the order is checked, so an empty order
        // still registers it.
        val wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID").also {
            it.registerApp("YOUR_WX_APP_ID")
        }
        if (orderInfo.isNullOrEmpty()) {
            callBack.invoke(PayResult("wxpay", -1, ""))
            return
        }
        // Each early exit has its own code: -1 for an empty order, -104 when WeChat is not
        // installed and -105 when wxAppSupportAPI is below the required level; the last two also
        // show a toast.
        if (!wxApi.isWXAppInstalled) {
            callBack.invoke(PayResult("wxpay", -104, "wechat is not installed "))
            showToast("未安装微信")
            return
        }

        if (wxApi.wxAppSupportAPI < 570425345) {
            callBack.invoke(PayResult("wxpay", -105, "wechat version is too low to support payment"))
            showToast("微信版本过低,不支持支付功能")
            return
        }
        try {
            // optString yields "" for a missing key, so absent fields go into PayReq as empty
            // strings. Only JSON that cannot be parsed reaches the catch and reports -1. The JSON
            // keys are snake_case names such as "partner_id" and "prepay_id".
            val sWXOrderInfoJson = JSONObject(orderInfo)
            val packageValue = sWXOrderInfoJson.optString("package")
            val timeStamp = sWXOrderInfoJson.optString("timestamp")
            val sign = sWXOrderInfoJson.optString("sign")
            val partnerId = sWXOrderInfoJson.optString("partner_id")
            val appId = sWXOrderInfoJson.optString("app_id")
            val prepayId = sWXOrderInfoJson.optString("prepay_id")
            val nonceStr = sWXOrderInfoJson.optString("nonce_str")

            // The callback is stored before the request is sent, so a result delivered to
            // WXPayEntryActivity reaches this caller.
            WXPayEntryActivity.setResultCallback {
                callBack.invoke(it)
            }
            // The request is posted to run later on the main thread, so an exception thrown inside
            // it is outside this try block.
            Handler(Looper.getMainLooper()).post {
                sendWxPayRequest(wxApi, callBack, appId, partnerId, prepayId, nonceStr, timeStamp, packageValue, sign)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            callBack.invoke(PayResult("wxpay", -1, ""))
        }
    }
}
