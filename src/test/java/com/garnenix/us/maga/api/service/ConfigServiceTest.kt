package com.garnenix.us.maga.api.service

import backend.BackendRule
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.ApiParams

/** The version check through the engine: the answer's entry of the asked channel, by JSON names. */
@RunWith(RobolectricTestRunner::class)
class ConfigServiceTest {

    @get:Rule
    val backend = BackendRule()

    private fun ask(type: String) = runBlocking {
        ApiParams.createService(ConfigService::class.java).versionUpdate(JSONObject().put("list", JSONArray().put(
            JSONObject().put("package", "cn.meldaren.agichat").put("version", "1.44.0").put("version_type", type))))
    }

    @Test
    fun versionCheckPicksTheAskedChannel() {
        backend.server.state.table("version")["cn.meldaren.agichat>beta"] =
            JSONObject().put("version", "1.45.0-beta").put("desc", "测试版").put("url", "https://example.invalid/a.apk")

        val beta = ask("beta").getVersionInfo(true)!!
        assertEquals("1.45.0-beta", beta.versionName)
        assertEquals("cn.meldaren.agichat", beta.pkgName)
        assertEquals("https://example.invalid/a.apk", beta.getApkUrl())
        // The release channel has no newer entry: the answer holds the asked version, of type "update".
        val release = ask("update")
        assertEquals("1.44.0", release.getVersionInfo(false)!!.versionName)
        assertNull(release.getVersionInfo(true))
    }
}
