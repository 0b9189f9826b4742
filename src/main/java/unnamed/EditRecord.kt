package unnamed

/**
 * Plain mutable holder. from and beforeContent may be null, while pid and rid are required.
 */
class EditRecord(var from: String?, var beforeContent: String?, var pid: Long, var rid: Long)
