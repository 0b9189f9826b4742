/*
 * Outcome of an export request: success, or failure with an optional message.
 */
package com.garnenix.us.maga.ui.settingv2.personalinfoexport

sealed class ExportResult {
    object Success : ExportResult()
    data class Failure(val message: String? = null) : ExportResult()
}
