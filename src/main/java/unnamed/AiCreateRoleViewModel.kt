/*
 * Holds the state of a role being created or edited, and passes create, update, delete, fetch and
 * permission calls straight to the repository. Each image slot (avatar, background, scene) gets a
 * fresh file in the "upload" directory; the delete methods discard the old file and prepare a new
 * one. Draft saving is debounced on the main thread: scheduleSave reposts one shared runnable,
 * which later writes roleData to AiRoleDraftCache. Both steps check autoSaveEnabled, and roleData
 * must be set before the delayed run, or nothing is saved.
 */
package unnamed

import android.os.Handler
import android.os.Looper

import cn.melbezo.frodo.api.model.BaseViewModel

import com.garnenix.us.maga.ui.createrole.role.service.AiCreateRoleRepository
import com.garnenix.us.maga.ui.createrole.service.AiCreateRoleData

import java.io.File

class AiCreateRoleViewModel : BaseViewModel() {

    val events = ChatMessageCallback<Any>()
    private val repository = AiCreateRoleRepository()
    /**
     * The data the draft save writes; the save reads it when the runnable fires, not when
     * scheduleSave is called.
     */
    var roleData: AiCreateRoleData? = null
    var savedRoleData: AiCreateRoleData? = null
    var backgroundFile: File? = null
    var avatarFile: File? = null
    var sceneBackgroundFile: File? = null
    var avatarReady: Boolean = false
    var backgroundReady: Boolean = false
    var sceneReady: Boolean = false
    var roleReady: Boolean = false

    var publishEnabled = false
    var saveEnabled = false

    val logTag: String = "AiRoleCreator-AiCreateRoleModel"
    /**
     * Checked both when a save is queued and when it runs, so turning it off also stops a save
     * that is already pending.
     */
    var autoSaveEnabled: Boolean = true
    val isAutoSaveEnabled get() = autoSaveEnabled
    // Auto-save is on only while creating, so it also tells create mode from edit mode.
    val isCreateMode get() = autoSaveEnabled

    var progressAvatar = ChatMessageCallback(0L)
    var progressBackground = ChatMessageCallback(0L)
    var progressScene = ChatMessageCallback(0L)

    /**
     * Bound to the main looper, so saveRunnable and the draft write run on the main thread.
     */
    var handler: Handler = Handler(Looper.getMainLooper())

    /**
     * 更新角色
     */
    suspend fun updateRole(roleData: AiCreateRoleData): Boolean {
        return repository.modifyAiRole(roleData)
    }

    /**
     * 准备上传头像文件
     */
    fun prepareAvatarFile() {
        // The name carries the current millisecond, as in "avatar_<millis>.jpg"; a file left under
        // that exact name is deleted so the next write starts empty.
        val fileName = "avatar_" + System.currentTimeMillis()
        val imageDirPath = FileDirs.instance().getDir("upload")
        FileDirs.ensureDir(imageDirPath)
        avatarFile = java.io.File(imageDirPath, "$fileName.jpg")
        if (avatarFile?.exists() == true) {
            avatarFile?.delete()
        }
    }

    /**
     * 准备上传背景文件
     */
    fun prepareBackgroundFile() {
        val fileName = "bg_" + System.currentTimeMillis()
        val imageDirPath = FileDirs.instance().getDir("upload")
        FileDirs.ensureDir(imageDirPath)
        backgroundFile = File(imageDirPath, "$fileName.jpg")
        if (backgroundFile?.exists() == true) {
            backgroundFile?.delete()
        }
    }

    fun prepareSceneBackgroundFile() {
        val fileName = "scene_bg_" + System.currentTimeMillis()
        val imageDirPath = FileDirs.instance().getDir("upload")
        FileDirs.ensureDir(imageDirPath)
        sceneBackgroundFile = File(imageDirPath, "$fileName.jpg")
        if (sceneBackgroundFile?.exists() == true) {
            sceneBackgroundFile?.delete()
        }
    }

    /**
     * A single instance, so removeCallbacks in scheduleSave can cancel the save posted by the
     * previous call.
     */
    private val saveRunnable = Runnable {
        performAutoSave(this)
    }

    /**
     * 创建角色
     */
    suspend fun createRole(roleData: AiCreateRoleData): Boolean {
        return repository.createAiRole(roleData)
    }

    /**
     * 删除角色
     */
    suspend fun deleteRole(privateRoleId: Long): Boolean {
        return repository.deleteRoleCreateInfo(privateRoleId)
    }

    /**
     * 根据id 获取角色信息
     */
    suspend fun fetchRole(privateRoleId: Long): AiCreateRoleData? {
        return repository.getCreateRoleInfoById(privateRoleId)
    }

    /**
     * Returns the repository's create-permission answer; no draft is read here.
     */
    suspend fun loadDraft(): Boolean {
        return repository.hasCreatePermission()
    }

    /**
     * 安排延迟保存
     */
    fun scheduleSave(saveRightNow: Boolean = false) {
        if (!autoSaveEnabled) {
            return
        }
        Logger2.log(logTag, "save saveDraft")
        // Debounce: edits at 0 ms and 500 ms end in one save at 1500 ms; saveRightNow shortens the
        // wait to 10 ms.
        handler.removeCallbacks(saveRunnable)
        handler.postDelayed(saveRunnable, (if (saveRightNow) 10 else 1000).toLong())
    }

    private fun performAutoSave(vm: AiCreateRoleViewModel) {

        // With no roleData there is nothing to save, so the run ends quietly.
        val roleData = vm.roleData ?: return
        if (!vm.autoSaveEnabled){
            return
        }

        Logger2.log(logTag, "调用保存")
        // Writes only to the local draft cache; nothing is sent to the repository.
        AiRoleDraftCache.saveDraftRole(roleData)
    }

    // Names the create pages use for the members above.

    /** The id of the role being edited; 0 while creating. */
    val roleId: Long get() = roleData?.id ?: 0L

    val avatarProgress get() = progressAvatar
    val backgroundProgress get() = progressBackground
    val sceneBgFile: File? get() = sceneBackgroundFile

    /** Set to the time of the last finished crop; observers then reload that image. */
    fun getAvatarUpdateTime() = progressAvatar
    fun getBackgroundUpdateTime() = progressBackground
    /**
     * Both scene getters return the same progressScene instance.
     */
    fun getSceneUpdateTime() = progressScene
    fun getSceneBgUpdateTime() = progressScene

    private var roleImageChanged = false
    private var relationStagesFilled = false

    fun setRoleImageChanged(changed: Boolean) {
        roleImageChanged = changed
    }

    fun setRelationStagesFilled(filled: Boolean) {
        relationStagesFilled = filled
    }

    /**
     * The var roleData already creates a JVM setter named setRoleData, so this function needs
     * another JVM name to avoid a signature clash.
     */
    @JvmName("roleDataOf") fun setRoleData(data: AiCreateRoleData?) {
        roleData = data
    }

    @JvmName("savedRoleDataOf") fun setSavedRoleData(data: AiCreateRoleData?) {
        savedRoleData = data
    }

    // Each drops its image file and prepares a new one, which the next crop writes into.
    fun deleteRoleCover() {
        avatarFile?.delete()
        prepareAvatarFile()
    }

    fun deleteRoleBackground() {
        backgroundFile?.delete()
        prepareBackgroundFile()
    }

    fun deleteRoleScene() {
        sceneBackgroundFile?.delete()
        prepareSceneBackgroundFile()
    }

    /**
     * Only drops the reference; unlike deleteRoleScene, the file stays on disk.
     */
    fun clearSceneBgFile() {
        sceneBackgroundFile = null
    }

    /** Called after every edit of roleData: queues the draft save. */
    fun refreshState() = scheduleSave()

    // The names the first create page uses.
    suspend fun modifyRole(roleData: AiCreateRoleData): Boolean = updateRole(roleData)
    /**
     * Despite the name of loadDraft, this is the repository's permission check.
     */
    suspend fun checkCreatePermission(): Boolean = loadDraft()
    suspend fun getRoleDetail(privateRoleId: Long): AiCreateRoleData? = fetchRole(privateRoleId)
}
