/*
 * Runs a product purchase from choosing a payment method to a reported result. callSelectWayToPay
 * shows a selection dialog; on a choice, the matching ByProduct method creates a server order
 * through the shared repository, passes its payment info to PayHelper and, after a successful
 * payment, has the repository confirm the order. Every outcome flows back through one callback
 * that shows a message, reports to PayReporter and forwards the result to the optional caller
 * callback.
 */
package com.garnenix.us.maga.pay

import android.app.Activity
import android.content.Context
import com.garnenix.us.maga.pay.data.ProductJson
import com.garnenix.us.maga.pay.dlg.PayWaySelectDlg
import com.garnenix.us.maga.pay.service.PayRepository
import com.garnenix.us.maga.showMessage
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import unnamed.LoadingDialog
import unnamed.PayResult
import unnamed.PayReporter

object BizPayHelper {

    /**
     * One repository instance serves every call here, for both order creation and confirmation.
     */
    private val repository = PayRepository()

    /**
     * 选择支付方式后发起支付
     */
    /** The form the discount products call: the user picks how to pay. */
    fun pay(activity: Activity, productJson: ProductJson) = callSelectWayToPay(activity, productJson)

    fun callSelectWayToPay(activity: Activity, productJson: ProductJson, callBack: OneArgCallback<PayResult>? = null) {

        val payWaySelectDlg = PayWaySelectDlg(activity)
        // The callback gets the chosen method string; only "wxpay" and "alipay" start a payment,
        // and any other value just reports the start. In payBack, a missing product id is reported
        // as 0 and a missing order id as an empty string.
        payWaySelectDlg.dismissCallBack = { payway ->
            PayReporter.reportPayStart(payway, productJson.id ?: 0L)
            val payBack: (PayResult) -> Unit = { result ->
                val productId = productJson.id ?: 0L
                if (result.isSuccess) {
                    showMessage("支付成功")
                    PayReporter.reportPaySuccess(payway, productId, result.orderId ?: "")
                } else if (result.isCancel) {
                    showMessage("支付取消")
                    PayReporter.reportPayFailure(payway, productId, result.orderId ?: "", "支付取消")
                } else {
                    showMessage("支付失败:${result.code}")
                    PayReporter.reportPayFailure(payway, productId, result.orderId ?: "", "${result.code}")
                }
                //回传支付结果
                callBack?.invoke(result)
            }

            when (payway) {
                "wxpay" -> {
                    LoadingDialog.show(activity)
                    wxPayByProduct(activity, productJson) { result ->
                        LoadingDialog.dismiss(activity)
                        // The loading dialog shown before the order request is closed here, so it
                        // is hidden on every outcome, including order creation and confirmation
                        // failures.
                        payBack(result)
                    }
                }
                "alipay" -> {
                    LoadingDialog.show(activity)
                    aliPayByProduct(activity, productJson) { result ->
                        LoadingDialog.dismiss(activity)
                        payBack(result)
                    }
                }
            }
        }
        // The dismiss callback is assigned before the dialog is shown, so it is in place when the
        // user picks.
        payWaySelectDlg.show()
    }

    /**
     * 唤醒微信支付
     */
    fun wxPayByProduct(context: Context, productJson: ProductJson, callBack: OneArgCallback<PayResult>) {
        // Order creation is a suspending call, so it runs in a new MainScope coroutine.
        MainScope().launch {
            val wxpayOrder = repository.createWxpayOrder(productJson)
            // A null or invalid order ends here with code -1001, and WeChat Pay is never opened.
            if (wxpayOrder != null && wxpayOrder.isValid()) {
                PayHelper.wxPay(context, wxpayOrder.wxpayInfo) { result ->
                    result.orderId = wxpayOrder.orderId
                    if (result.isSuccess) {
                        // Confirmation also suspends, so a second coroutine starts inside the
                        // payment callback; the caller sees success only after the server
                        // confirms.
                        MainScope().launch {
                            val confirmOrder = repository.confirmOrder(wxpayOrder)
                            if (confirmOrder) {
                                callBack(result)
                            } else {
                                callBack(PayResult("wxpay", -1002, "校验订单失败"))
                            }
                        }
                    } else {
                        callBack(result)
                    }
                }
            } else {
                callBack(PayResult("wxpay", -1001, "创建订单失败"))
            }
        }
    }

    /**
     * 唤醒支付宝支付
     */
    fun aliPayByProduct(
        context: Context,
        productJson: ProductJson,
        callBack: OneArgCallback<PayResult>
    ) {
        // Same flow as wxPayByProduct with Alipay order info; -1001 and -1002 again mark failed
        // creation and failed confirmation, tagged "alipay".
        MainScope().launch {
            val aliOrder = repository.createAlipayOrder(productJson)
            if (aliOrder != null && aliOrder.isValid()) {
                PayHelper.aliPay(context, aliOrder.alipayInfo) { result ->
                    result.orderId = aliOrder.orderId
                    if (result.isSuccess) {
                        MainScope().launch {
                            val confirmOrder = repository.confirmOrder(aliOrder)
                            if (confirmOrder) {
                                callBack(result)
                            } else {
                                callBack(PayResult("alipay", -1002, "校验订单失败"))
                            }
                        }
                    } else {
                        callBack(result)
                    }
                }
            } else {
                callBack(PayResult("alipay", -1001, "创建订单失败"))
            }
        }
    }
}
