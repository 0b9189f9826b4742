/*
 * Sends a personal-data export request for one email address and turns the call's outcome into an
 * ExportResult for the caller.
 */
package com.garnenix.us.maga.ui.settingv2.personalinfoexport

import cn.melbezo.frodo.api.repository.BaseRepository
import com.solvevio.network.ClientErrorException
import org.json.JSONObject

class PersonalInfoExportRepository : BaseRepository() {
    private val service by lazy {
        createService(PersonalInfoExportService::class.java)
    }

    suspend fun requestExport(email: String): ExportResult {
        return safeApiCallV2({
            service.requestExport(JSONObject().apply {
                put("email", email)
            })
            ExportResult.Success
        }, {
            // Only a ClientErrorException whose errMessage is non-blank yields a message; any
            // other error, or blank text, gives Failure(null).
            ExportResult.Failure((it as? ClientErrorException)?.errMessage()?.takeIf { msg -> msg.isNotBlank() })
        })
    }
}
