package unnamed

import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.ImageContent
import com.zhihu.matisse.internal.entity.Item

/**
 * First argument is always 0L; d, c and b pass by position, f as the local path.
 */
fun Item.toImageContent(): ImageContent = ImageContent(
    0L, d, c, b, localPath = f
)
