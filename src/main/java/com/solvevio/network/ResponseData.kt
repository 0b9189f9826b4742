package com.solvevio.network

import com.google.gson.annotations.SerializedName

/**
 * The whole response envelope, for a service that declares it as its return type instead of the
 * payload: ret (1 = success), msg and data. Error envelopes never reach it; they become
 * ClientErrorException.
 */
class ResponseData<T>(
    @SerializedName("ret") val ret: Int = 0,
    @SerializedName("msg") val msg: String? = null,
    @SerializedName("data") val data: T? = null
)
