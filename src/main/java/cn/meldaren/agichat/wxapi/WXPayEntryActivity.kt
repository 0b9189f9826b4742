/*
 * Receives WeChat payment results. A lazily created IWXAPI parses the launching or new intent.
 * Each PayResp is turned into a PayResult on channel "wxpay" and handed to a static callback set
 * through the companion. Other response types are only logged, and the activity finishes after
 * every response.
 */
package cn.meldaren.agichat.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import unnamed.Logger
import unnamed.PayResult

class WXPayEntryActivity : Activity(), IWXAPIEventHandler {
    val logTag = "PAY-WXPayEntryActivity"

    /**
     * Built on first use, which is the handleIntent call in onCreate, with this activity as the
     * context.
     */
    private val api: IWXAPI by lazy {
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        api.handleIntent(intent, this)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        setIntent(intent)
        api.handleIntent(intent, this)
    }

    public override fun onPause() {
        super.onPause()
        overridePendingTransition(0, 0)
    }

    override fun onReq(req: BaseReq) {
        Logger.info(logTag, "onReq $req")
    }

    override fun onResp(resp: BaseResp) {
        val bundle = Bundle()
        resp.toBundle(bundle)

        Logger.debug(logTag, bundle)

        if (resp is PayResp) {
            // errStr may be null, and an empty message is sent in that case.
            val errMsg = resp.errStr ?: ""
            // Success maps to 1, user cancel to -101, and everything else to -1. For example,
            // ERR_USER_CANCEL gives code -101, and any unlisted error code falls to -1 just as
            // ERR_COMM does.
            val result = when (resp.errCode) {
                BaseResp.ErrCode.ERR_COMM -> -1
                BaseResp.ErrCode.ERR_USER_CANCEL -> -101
                BaseResp.ErrCode.ERR_OK -> {
                    1
                }
                else -> -1
            }

            // 发送给获得结果
            val payResult = PayResult(channel = "wxpay", code = result, message = errMsg)
            resultCallback?.invoke(payResult)
        }

        finish()
    }

    companion object {
        //外部监听的回调
        private var resultCallback: ((PayResult) -> Unit)? = null

        fun setResultCallback(callback: (PayResult) -> Unit) {
            resultCallback = callback
        }
    }
}
