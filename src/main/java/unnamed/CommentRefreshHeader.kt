package unnamed

import android.content.Context
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.simple.SimpleComponent

/** The comment page's pull-down header: an empty component the refresh layout moves. */
class CommentRefreshHeader(context: Context) : SimpleComponent(context, null, 0), RefreshHeader
