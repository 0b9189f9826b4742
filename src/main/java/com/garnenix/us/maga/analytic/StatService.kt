package com.garnenix.us.maga.analytic

import org.json.JSONObject
import unnamed.j30
import unnamed.r14
import unnamed.w86
import unnamed.yx

/**
 * Each method takes the complete request URL from its caller, as StatRepository builds it.
 */
interface StatService {

    @r14
    fun action(@w86 url: String, @yx json: JSONObject): j30<Void>

    @r14
    fun actionBuried(@w86 url: String, @yx json: ByteArray): j30<Void>

    @r14
    fun preCheck(@w86 url: String, @yx json: JSONObject): j30<String>

}
