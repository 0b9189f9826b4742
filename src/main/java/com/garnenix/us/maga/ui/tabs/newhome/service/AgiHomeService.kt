package com.garnenix.us.maga.ui.tabs.newhome.service

import com.garnenix.us.maga.api.entity.AiDiscoverMapRet
import com.garnenix.us.maga.api.entity.DiscoverPageConfig
import com.garnenix.us.maga.ui.tabs.newhome.entity.AgiHomeRecommend
import org.json.JSONObject
import unnamed.r14
import unnamed.tb1
import unnamed.yx

interface AgiHomeService {
    /**
     * Feed list; the role map uses the v3 path below with its own response type.
     */
    @r14("/character/get_discover_list")
    suspend fun getAgiHomeFeedList(@yx body: JSONObject): AgiHomeRecommend

    @r14("/character/get_discover_list_v3")
    suspend fun getAgiDiscoverRoleMapList(@yx body: JSONObject): AiDiscoverMapRet

    /**
     * May be null; the repository then skips updating the config store.
     */
    @r14("/character/get_discover_config")
    suspend fun getDiscoverConfig(@yx body: JSONObject): DiscoverPageConfig?

    @r14("/character/set_discover_guidance_step")
    suspend fun setDiscoverGuide(@yx body : JSONObject) : tb1

    @r14("/character/set_map_guidance_read")
    suspend fun setDiscoverMapEntryGuideShown(@yx body : JSONObject) : tb1
}
