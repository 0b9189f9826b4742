package com.garnenix.us.maga.api.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** One board (tab) of a topic's posts. */
@Keep
data class TopicPartBean(
    @SerializedName("id")
    var partId: Long = 0,
    @SerializedName("name")
    var partName: String = ""
) : Serializable
