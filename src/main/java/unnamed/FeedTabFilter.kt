package unnamed

import com.garnenix.us.maga.api.config.IndexTabItem
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.ui.tabs.HomeTab

/**
 * 标签筛选工具类
 * 统一处理 Feed 流标签切换时的数据筛选逻辑
 */
object FeedTabFilter {

    /**
     * 当前 ViewPager 的标签索引
     */
    @JvmField
    var currentTabIndex: Int = 0

    /**
     * 判断 Post 数据在特定标签页的筛选结果
     *
     * @param data 待判断的数据
     * @param tab 当前标签页
     */
    @JvmStatic
    fun shouldShowPost(data: Any?, tab: IndexTabItem?): Boolean {
        // Anything that is not a Post is never shown.
        if (data !is Post) return false

        val isImagePost = hasImages(data)

        // Tabs other than popular and image show nothing.
        return when {
            // 热门标签
            matchesTab(HomeTab.POPULAR, tab) -> isNotImageTabPost(isImagePost)
            // 图片标签
            matchesTab(HomeTab.IMAGE, tab) -> isImagePostOnImageTab(isImagePost)
            // 其他标签返回 false
            else -> false
        }
    }

    /**
     * 判断 tab 是否匹配指定的标签枚举
     * @param tabB IndexTabItem 标签项
     * @return true: tab 匹配, false: tab 不匹配
     */
    @JvmStatic
    fun matchesTab(tabA: HomeTab, tabB: IndexTabItem?): Boolean {
        // A null tab matches only when the enum's tabFilter is also null.
        return tabA.tabFilter == tabB?.filter
    }

    /**
     * 判断是否不是图片标签页的图片帖子
     */
    @JvmStatic
    fun isNotImageTabPost(isImagePost: Boolean): Boolean {
        // This reads the global currentTabIndex, not the tab argument. The popular tab hides image
        // posts only while the pager sits on the image tab.
        val isOnImageTab = currentTabIndex == HomeTab.IMAGE.tabPageIndex
        return !isOnImageTab || !isImagePost
    }

    /**
     * 判断当前是否是图片标签页的图片帖子
     */
    @JvmStatic
    fun isImagePostOnImageTab(isImagePost: Boolean): Boolean {
        val isOnImageTab = currentTabIndex == HomeTab.IMAGE.tabPageIndex
        return isImagePost && isOnImageTab
    }

    /**
     * 判断帖子是否包含图片（媒体类型 11 除外）
     * @param post 待判断的帖子
     */
    @JvmStatic
    fun hasImages(post: Post): Boolean {
        val images = post.prepareImages()
        // A null or empty image list counts as no images, and media type 11 never counts.
        return images?.isNotEmpty() == true && post.mediaType != 11
    }
}
