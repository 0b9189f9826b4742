package unnamed

import android.util.Patterns
import com.garnenix.us.maga.ui.settingv2.personalinfoexport.ExportResult
import com.garnenix.us.maga.ui.settingv2.personalinfoexport.PersonalInfoExportRepository

/** Sends the request to mail the member's personal information to an address. */
class PersonalInfoExportEmailViewModel : MagaViewModel() {

    private val repository = PersonalInfoExportRepository()

    /** An empty text is not an address. */
    fun isValidEmail(email: String): Boolean = email.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()

    suspend fun submitExport(email: String): ExportResult = repository.requestExport(email)
}
