package unnamed

import com.garnenix.us.maga.api.entity.ImageSource
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.ImageContent

/** The server's original image of an emoji's [ImageContent]; null when it has none. */
fun ImageContent?.toImageSource(): ImageSource? = this?.getServerImageOri()
