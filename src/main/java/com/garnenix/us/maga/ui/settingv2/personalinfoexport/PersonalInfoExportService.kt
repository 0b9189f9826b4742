package com.garnenix.us.maga.ui.settingv2.personalinfoexport

import org.json.JSONObject
import unnamed.ApiPath
import unnamed.JsonBody
import unnamed.Response

interface PersonalInfoExportService {
    /**
     * The repository discards this response; the call either succeeds or throws.
     */
    @ApiPath("/account/migration_export")
    suspend fun requestExport(@JsonBody body: JSONObject): Response
}
