package com.garnenix.us.maga.ui.createrole

import com.garnenix.us.maga.showToast
import com.garnenix.us.maga.ui.createrole.service.AiCreateRoleData

import unnamed.LoadingDialog
import unnamed.RoleEvents

/**
 * Uploads the role's images, then creates the role; the loading dialog is hidden on every path,
 * and on success the pending draft is dropped and the screen closes.
 */
internal suspend fun AiRoleCreateActivity.createRoleOnPositive(data: AiCreateRoleData) {
    val imgUpload = uploadImgOf(data)
    if (!imgUpload) {
        LoadingDialog.hide(this)
        return
    }
    val createRole = viewModelOf.createRole(data)
    if (createRole) {
        showToast("创建角色成功")
        //移除草稿
        handler.removeCallbacks(saveDraftRunnable)//去掉保存
        draftData = AiCreateRoleData()//清空草稿
        RoleEvents.onRoleCreated()
        skipDraftSave = true
        finish()
    }
    LoadingDialog.hide(this)
}
