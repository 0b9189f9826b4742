package com.garnenix.us.maga.ui.member.view

/**
 * Receives folder dialog results; onFolderCreated has an empty default.
 */
interface FolderSelectionListener {
	fun onFoldersSelected(selectedNames: List<String>?)
	fun onFolderCreated(name: String) {}
}
