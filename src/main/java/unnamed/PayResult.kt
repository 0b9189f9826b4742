package unnamed

/**
 * The outcome of one payment: channel "alipay" or "wxpay"; code 1 paid, -101 cancelled by the
 * user, any other code a failure (-1001 order not created, -1002 order check failed, SDK codes).
 */
class PayResult(val channel: String, val code: Int, val message: String) {
    var orderId: String? = null

    val isSuccess: Boolean get() = code == 1

    val isCancel: Boolean get() = code == -101

    // The debug pay test reads the outcome through calls.
    @JvmName("isSuccessCall") fun isSuccess(): Boolean = isSuccess
    @JvmName("isCancelCall") fun isCancel(): Boolean = isCancel
    fun errorMessage(): String = message
}
