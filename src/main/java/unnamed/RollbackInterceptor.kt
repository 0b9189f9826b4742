/*
 * An OkHttp interceptor that sends a request built by a strategy. On an IOException it asks the
 * strategy for a retry type. RETRY_NONE rethrows the exception, and any other type rebuilds the
 * request and proceeds once more.
 */
package unnamed

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class RollbackInterceptor(val rollBackStrategy: RollbackStrategy): Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var bodyRequest = rollBackStrategy.buildRetryRequest(chain, RollbackStrategy.RETRY_NONE)
        // rethrow new exception when rollback failed
        try {
            return chain.proceed(bodyRequest)
        } catch (e: IOException) {
            val forwardRequestType = rollBackStrategy.resolveRetryType(bodyRequest, e)
            if (forwardRequestType == RollbackStrategy.RETRY_NONE) {
                throw e
            }
            bodyRequest = rollBackStrategy.buildRetryRequest(chain, forwardRequestType)
        }
        // Reached only after a caught failure. This second proceed sits outside the try, so its
        // IOException propagates and at most one retry happens.
        return chain.proceed(bodyRequest)
    }

    interface RollbackStrategy {

        /**
         * resolve retry method
         */
        fun resolveRetryType(request: Request, e: Exception): Int

        /**
         * build retry request
         */
        fun buildRetryRequest(chain: Interceptor.Chain, type: Int): Request

        companion object {
            /**
             * Zero means no retry. It is used both to build the first request and as the give-up
             * answer from resolveRetryType.
             */
            const val RETRY_NONE = 0
        }

    }
}
