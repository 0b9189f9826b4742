package unnamed

/** The screen size as the home pages read it. */
object ScreenUtil {
    fun screenWidth(): Int = ScreenUtils.getScreenWidth()
}
