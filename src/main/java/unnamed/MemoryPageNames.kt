package unnamed

import android.content.Context
import androidx.fragment.app.Fragment
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.ui.member.airole.model.AiRoleMemberModel
import com.scwang.smart.refresh.layout.api.RefreshLayout

// The names the "my memories" page of a role profile gives shared helpers.

/** The loading dialog, shown and hidden per activity. */
typealias Loading = LoadingDialog

/** A FlowAdapter of the given holder classes, built on first read (see [fragmentFlowAdapter]). */
fun Fragment.bind(vararg viewHolders: Class<out FlowHolder<*>>): LazyValue<FlowAdapter> = FlowAdapterDelegate(*viewHolders)

/** The status bar height of this device in px; 0 without a context. */
fun statusBarHeight(context: Context?): Int = context?.let { StatusBarUtil.getStatusBarHeight(it) } ?: 0

/** A paged page of a role profile, told by the profile to load more or refresh. */
interface PageLoadable<T> {
    fun onLoadMore(refreshLayout: RefreshLayout?, model: AiRoleMemberModel?)
    fun onRefresh(refreshLayout: RefreshLayout?, model: AiRoleMemberModel?)
    fun isLoadMoreEnabled(): Boolean
}
