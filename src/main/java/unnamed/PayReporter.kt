package unnamed

/** Stat events of the recharge flow: the pay way picked, then the payment's success or failure. */
object PayReporter {
    fun reportPayStart(payWay: String, productId: Long) {
        EventTracker.track("click", "recharge", "pay_way", mapOf("pay_way" to payWay, "product_id" to productId))
    }

    fun reportPaySuccess(payWay: String, productId: Long, orderId: String) {
        EventTracker.track(
            "success", "recharge", "pay_result",
            mapOf("pay_way" to payWay, "product_id" to productId, "order_id" to orderId)
        )
    }

    fun reportPayFailure(payWay: String, productId: Long, orderId: String, message: String) {
        EventTracker.track(
            "failed", "recharge", "pay_result",
            mapOf("pay_way" to payWay, "product_id" to productId, "order_id" to orderId, "message" to message)
        )
    }
}
