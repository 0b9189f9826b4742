package unnamed

/**
 * @Description: tab信息
 *
 */
class TabInfo(
    var tabName: String, //tab的名称
    var pid: Long
)
