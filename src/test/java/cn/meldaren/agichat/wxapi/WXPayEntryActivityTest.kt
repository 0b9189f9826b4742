/*
 * Checks how WXPayEntryActivity turns a WeChat PayResp into a PayResult for the callback set with
 * setResultCallback. answer sets a fresh callback, creates the activity, passes it one response
 * and checks that the activity finishes. The codes are the app's own: a cancel becomes -101, and
 * both a general error and a send failure become -1.
 */
package cn.meldaren.agichat.wxapi

import backend.BackendRule
import org.junit.Rule
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.PayResult

/** WeChat's pay answer reaches the waiting payment as a PayResult. */
@RunWith(RobolectricTestRunner::class)
class WXPayEntryActivityTest {

    @get:Rule val backend = BackendRule()

    private fun answer(errCode: Int, errStr: String?): PayResult? {
        var got: PayResult? = null
        // The callback is replaced on every call and set on the class before the activity exists,
        // so each answer captures only its own result.
        WXPayEntryActivity.setResultCallback { got = it }
        // The activity is only created, not resumed; onResp is called directly with a built
        // response.
        val activity = Robolectric.buildActivity(WXPayEntryActivity::class.java).create().get()
        activity.onResp(PayResp().apply { this.errCode = errCode; this.errStr = errStr })
        assertTrue(activity.isFinishing)
        return got
    }

    @Test
    fun payAnswersMapToResults() {
        val ok = answer(BaseResp.ErrCode.ERR_OK, null)!!
        assertTrue(ok.isSuccess)
        assertEquals("wxpay", ok.channel)
        // A success with a null errStr is expected to give an empty message, not null.
        assertEquals("", ok.message)

        val cancel = answer(BaseResp.ErrCode.ERR_USER_CANCEL, "cancel")!!
        assertTrue(cancel.isCancel)
        assertEquals(-101, cancel.code)

        assertEquals(-1, answer(BaseResp.ErrCode.ERR_COMM, "err")!!.code)
        assertEquals(-1, answer(BaseResp.ErrCode.ERR_SENT_FAILED, "sent")!!.code)
    }
}
