/*
 * Retrofit endpoint that POSTs a JSON body to the migration export path and returns Response.
 */
package com.garnenix.us.maga.ui.settingv2.personalinfoexport

import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.POST
import unnamed.Response

interface PersonalInfoExportService {
    @POST("/account/migration_export")
    suspend fun requestExport(@Body body: JSONObject): Response
}
