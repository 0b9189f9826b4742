/*
 * Fetches the QQ number config two seconds after updateQQNumberConfig is called and serves its
 * number, returning a fixed default string until a fetch yields one.
 */
package com.garnenix.us.maga.config

import com.garnenix.us.maga.api.entity.QQNumberConfig
import com.garnenix.us.maga.getScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object GlobalConfigCenter {
    private var repository = GlobalConfigRepository()
    private var qqNumberConfig:QQNumberConfig ?= null

    fun getQqNumber():String{
        var qq = qqNumberConfig?.youthQQInfo?.qq
        return qq ?: "1234567890"
    }

    fun updateQQNumberConfig(){
        getScope().launch {

            delay(2000)
            qqNumberConfig = repository.getQQConfig()
        }

    }
}
