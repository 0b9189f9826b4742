package com.garnenix.us.maga.api.entity.funentrance

import com.google.gson.annotations.SerializedName


// 气泡信息
data class BubbleInfo(
    @SerializedName("duration") var duration: Int,//气泡消失时长
    @SerializedName("frequency") var frequency: Long,//展示频率
    @SerializedName("desc") var desc: String,//语料内容
    @SerializedName("rank") var rank: Int,//优先级
    @SerializedName("show") var show: Boolean = false,//是否展示气泡
    @SerializedName("max_pid") var maxPid: Long
) : java.io.Serializable
