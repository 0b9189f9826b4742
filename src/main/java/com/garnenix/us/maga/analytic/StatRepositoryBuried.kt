package com.garnenix.us.maga.analytic

import cn.melbezo.frodo.api.repository.BaseRepository
import unnamed.ApiParams

class StatRepositoryBuried : BaseRepository() {

    private val service by lazy {
        createService(StatService::class.java)
    }

    override fun <S> createService(serviceClass: Class<S>): S {
        return ApiParams.createService(serviceClass)
    }

    /**
     * Neither successAction nor errorAction is ever invoked here, and stat is ignored.
     */
    fun sendBuriedStat(
        stat: ByteArray,
        successAction: (Any) -> Unit,
        errorAction: (Throwable?) -> Unit
    ){
        // Currently a no-op.
    }

    companion object
}
