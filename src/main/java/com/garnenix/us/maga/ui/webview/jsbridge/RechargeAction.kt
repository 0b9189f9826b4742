/*
 * Runs a recharge requested by a web page. It refuses in youth mode or for an invalid product.
 * Otherwise it shows a pay-way dialog whose dismiss callback starts WeChat or Alipay payment. Each
 * outcome is shown as a message, reported through PayReporter and answered on the handler with
 * code 1 or -1.
 */
package com.garnenix.us.maga.ui.webview.jsbridge

import com.garnenix.us.maga.pay.BizPayHelper
import com.garnenix.us.maga.pay.data.ProductJson
import com.garnenix.us.maga.pay.dlg.PayWaySelectDlg
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.ui.settingv2.youth.YouthRecordMgr
import unnamed.JsCallback
import unnamed.JsonResult
import unnamed.JsonUtils
import unnamed.LoadingDialog
import unnamed.PayReporter
import unnamed.PayResult

internal fun DefaultJsApi.rechargeTask(msg: Any, handler: JsCallback<JsonResult>) {
    // This check comes first, so youth mode opens no dialog and sends no report.
    if (YouthRecordMgr.isYouthModeActive()) {
        showMessage("未成年人模式下无法充值")
        handler.complete(JsonResult(code = -1, message = "未成年人模式下无法充值"))
        return
    }
    val productJson = JsonUtils.fromJson(msg.toString(), ProductJson::class.java)
    // A failed parse or a product failing isValid ends the request with code -1.
    if (productJson == null || !productJson.isValid()) {
        showMessage("商品不存在")
        handler.complete(JsonResult(code = -1, message = "商品不存在"))
        return
    }
    val payWaySelectDlg = PayWaySelectDlg(activity)
    // The chosen pay way arrives as it. A missing product id is reported as 0.
    payWaySelectDlg.dismissCallBack = {
        val productId = productJson.id ?: 0
        PayReporter.reportPayStart(payWay = it, productId = productId)
        val payCallBack: (PayResult) -> Unit = { payRet ->
            if (payRet.isSuccess) {
                // Success answers code 1 with an empty message. A null order id is reported as an
                // empty string.
                showMessage("支付成功")
                PayReporter.reportPaySuccess(payWay = it, productId, payRet.orderId ?: "")
                handler.complete(JsonResult(code = 1, message = ""))
            } else if (payRet.isCancel) {
                showMessage("支付取消")
                handler.complete(JsonResult(code = -1, message = "支付取消"))
                PayReporter.reportPayFailure(
                    payWay = it,
                    productId = productId,
                    orderId = payRet.orderId ?: "",
                    message = "支付取消"
                )
            } else {
                // Failure shows and reports the numeric result code; for example, code 6 gives
                // 支付失败:6.
                showMessage("支付失败:${payRet.code}")
                PayReporter.reportPayFailure(
                    payWay = it,
                    productId = productId,
                    orderId = payRet.orderId ?: "",
                    message = payRet.code.toString()
                )
                handler.complete(JsonResult(code = -1, message = "支付失败:${payRet.code}"))
            }
        }
        if (it == "wxpay") {
            // The loading dialog is dismissed inside the payment callback, before the shared
            // result handling runs.
            LoadingDialog.show(activity)
            BizPayHelper.wxPayByProduct(activity, productJson) { payResult ->
                LoadingDialog.dismiss(activity)
                payCallBack(payResult)
            }
        } else if (it == "alipay") {
            LoadingDialog.show(activity)
            BizPayHelper.aliPayByProduct(activity, productJson) { payResult ->
                LoadingDialog.dismiss(activity)
                payCallBack(payResult)
            }
        }
    }
    payWaySelectDlg.show()
}
