/*
 * Holds the group chat guidance config, fetched in the background, and answers guidance queries
 * from it; until a fetch succeeds, guidance stays off and the tip is empty.
 */
package com.garnenix.us.maga.config

import com.garnenix.us.maga.api.entity.GroupChatGuidanceConfig
import com.garnenix.us.maga.getScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object GlobalCaculateConfigCenter {
    private val repository = GlobalCaculateConfigRepository()
    private var groupChatGuidanceConfig:GroupChatGuidanceConfig ?= null

    fun shouldShowGroupChatGuidance():Boolean{
        return groupChatGuidanceConfig?.shouldShowGuide() == true
    }

    fun getGuideTip():String{
        return groupChatGuidanceConfig?.tip ?: ""
    }

    suspend fun markGroupChatGuidanceRead():Boolean{
        val ret = repository.setGroupChatGuidanceRead()
        if(ret){
            // The config is replaced locally without refetching, so getGuideTip returns an empty
            // string afterwards.
            groupChatGuidanceConfig = GroupChatGuidanceConfig(0, "")
        }
        return ret
    }

    fun updateComputedConfig(){
        getScope().launch {

            // A null result after this two-second wait clears any cached guidance.
            delay(2000)
            var config = repository.getComputedConfig()
            groupChatGuidanceConfig = config?.groupChatGuidance

        }

    }
}
