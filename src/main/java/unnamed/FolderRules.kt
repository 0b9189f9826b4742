package unnamed

/** The default collection folder ("默认收藏夹"), which every user has and which cannot be renamed or deleted. */
object FolderRules {
    const val DEFAULT_FOLDER = "默认收藏夹"

    fun isDefault(name: String?): Boolean = name == DEFAULT_FOLDER
}

/** [FolderRules] under the name the collection repository uses. */
object CollectFolderUtils {
    fun isDefaultFolder(name: String?): Boolean = FolderRules.isDefault(name)
}
