package com.garnenix.us.maga.upload.api

import androidx.annotation.Keep
import unnamed.SerializedName

/**
 * Keep stops shrinking from renaming or removing this parsed class.
 */
@Keep
class OSSToken {
    @SerializedName("appsig")
    var appsig: String? = null
}
