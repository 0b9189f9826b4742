package com.solvevio.network

import org.json.JSONObject

/**
 * An answer whose envelope carries an error code (ret other than 1): the server's code, its
 * message and the optional data object that came with it. Thrown by ResponseConverterFactory.
 */
class ClientErrorException(
    private val errCode: Int,
    private val errMessage: String?,
    private val errData: JSONObject? = null
) : RuntimeException(errMessage) {

    fun errCode(): Int = errCode

    fun errMessage(): String? = errMessage

    fun errData(): JSONObject? = errData

    override fun toString(): String = "ClientErrorException(errCode=$errCode, errMessage=$errMessage)"
}
