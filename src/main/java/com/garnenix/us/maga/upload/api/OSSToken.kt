/*
 * Gson-mapped response body holding the appsig field returned by the custom auth endpoint.
 */
package com.garnenix.us.maga.upload.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class OSSToken {
    @SerializedName("appsig")
    var appsig: String? = null
}
