/*
 * Reports whether the under-age dialog should show, treating a null or false result from the
 * repository fetch as no.
 */
package com.garnenix.us.maga.ui.settingv2.identityauth.helper

import com.garnenix.us.maga.ui.settingv2.identityauth.service.AiIdentityServiceRepository

object UnderAgeHelper {
    private val serviceRepository = AiIdentityServiceRepository()

    suspend fun shouldShowUnderAgeDlg():Boolean{
        return serviceRepository.fetchUnderAgeStatus() == true
    }
}
