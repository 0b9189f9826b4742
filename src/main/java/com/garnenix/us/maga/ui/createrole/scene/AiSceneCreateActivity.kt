package com.garnenix.us.maga.ui.createrole.scene

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import cn.melbezo.frodo.extra
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.ui.createrole.scene.subpage.SceneCreateFragment
import com.garnenix.us.maga.ui.createrole.service.AiCreateRoleData
import com.garnenix.us.maga.util.ImageUploader
import com.garnenix.us.maga.util.matisse.MatisseHelper
import java.io.File
import kotlinx.coroutines.launch
import unnamed.AiCreateSceneViewModel
import unnamed.BackPressHandler
import unnamed.BaseActivity
import unnamed.ImageCropper
import unnamed.LoadingDialog

/**
 * Creates a private story (scene) for a role, or edits one. The form is [SceneCreateFragment];
 * when it is complete the page uploads the new images and saves the scene.
 */
class AiSceneCreateActivity : BaseActivity(), BackPressHandler {

    private val viewModel by viewModels<AiCreateSceneViewModel>()

    private val roleIdArg: Long? by extra(KEY_ROLE_ID, 0L)

    private val sceneIdArg: Long? by extra(KEY_SCENE_ID, 0L)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = View.generateViewId() }
        setContentView(container)
        viewModel.roleId = roleIdArg ?: 0L
        lifecycleScope.launch {
            LoadingDialog.show(this@AiSceneCreateActivity)
            val sceneId = sceneIdArg ?: 0L
            val ready = if (sceneId > 0L) {
                // Editing: the saved scene is loaded and edited as a copy; no draft is kept.
                val scene = viewModel.fetchPrivateScene(sceneId)
                if (scene != null) {
                    viewModel.editExistingRole(scene)
                    viewModel.saveEnabled = false
                }
                scene != null
            } else {
                // Creating: allowed only with the role's permission, and it goes on from the draft.
                val allowed = viewModel.fetchRoleState()
                if (allowed) viewModel.loadDraft()
                allowed
            }
            LoadingDialog.dismiss(this@AiSceneCreateActivity)
            if (!ready) {
                finish()
                return@launch
            }
            supportFragmentManager.beginTransaction()
                .replace(container.id, SceneCreateFragment())
                .commitAllowingStateLoss()
        }
    }

    /**
     * The form's pickers (SceneCreateFragment.initImgSelect) start on this page: the first picked avatar (311) or
     * story background (313) is cropped into the model's file, and the finished crop fires its event for the form.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) return
        when (requestCode) {
            311 -> MatisseHelper.getResultMedia(data).firstOrNull()?.let {
                viewModel.prepareAvatarFile()
                ImageCropper.startCrop(this, Uri.fromFile(File(it.path)), Uri.fromFile(viewModel.avatarFile), "剪裁头像", 1.0f, 1.0f, 1000001)
            }
            313 -> MatisseHelper.getResultMedia(data).firstOrNull()?.let {
                viewModel.prepareSceneBgFile()
                ImageCropper.startCrop(this, Uri.fromFile(File(it.path)), Uri.fromFile(viewModel.sceneBgFile), "剪裁故事背景", 9.0f, 16.0f, 1000003)
            }
            1000001 -> viewModel.avatarEvent.value = System.currentTimeMillis()
            1000003 -> viewModel.sceneBgEvent.value = System.currentTimeMillis()
        }
    }

    /** The form is complete: the new images are uploaded, then the scene is created or saved as the role's. */
    override fun onSubmit() {
        val data = viewModel.roleData ?: return
        data.mainCharId = viewModel.roleId
        lifecycleScope.launch {
            LoadingDialog.show(this@AiSceneCreateActivity)
            val saved = uploadImages(data) &&
                if (viewModel.isNewCreate) viewModel.saveRole(data) else viewModel.updateRole(data)
            LoadingDialog.dismiss(this@AiSceneCreateActivity)
            if (saved) {
                if (viewModel.isNewCreate) {
                    viewModel.saveEnabled = false
                    viewModel.draftStore?.clearDraft()
                }
                showMessage(if (viewModel.isNewCreate) "创建故事成功" else "保存成功")
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    /** Uploads the avatar and story background picked on this device; false when one fails. */
    private suspend fun uploadImages(data: AiCreateRoleData): Boolean {
        if (data.avatarLocalPath.isNotEmpty() && File(data.avatarLocalPath).exists()) {
            val id = ImageUploader.uploadImage(data.avatarLocalPath, "avatar")
            if (id <= 0) {
                showMessage("图片上传失败，请稍后重试")
                return false
            }
            data.avatarImgId = id
        }
        if (data.sceneBgLocalPathV2.isNotEmpty() && File(data.sceneBgLocalPathV2).exists()) {
            val id = ImageUploader.uploadImage(data.sceneBgLocalPathV2)
            if (id <= 0) {
                showMessage("故事背景图上传失败")
                return false
            }
            data.sceneBgImgIdV2 = id
        }
        return true
    }

    companion object {
        private const val KEY_ROLE_ID = "KEY_ROLE_ID"
        private const val KEY_SCENE_ID = "KEY_SCENE_ID"

        /** Creates a new story for the role [roleId]. */
        fun start(activity: AppCompatActivity, roleId: Long) = start(activity, roleId, 0L)

        /** Edits the story [sceneId] of the role [roleId]. */
        fun start(activity: AppCompatActivity, roleId: Long, sceneId: Long) {
            val intent = Intent(activity, AiSceneCreateActivity::class.java)
                .putExtra(KEY_ROLE_ID, roleId)
                .putExtra(KEY_SCENE_ID, sceneId)
            activity.startActivity(intent)
        }
    }
}
