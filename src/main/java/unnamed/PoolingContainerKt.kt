/*
 * Releases the pooling listener holder of each view in a tree or set. Each holder is stored as a
 * view tag and created on first access. setPoolingContainer marks a view with a boolean tag.
 */
package unnamed

import android.view.View
import android.view.ViewGroup

import androidx.core.view.a
import androidx.core.view.allViews

val poolingContainerListenerHolderTag = ResourceIds.pooling_container_listener_holder_tag

val isPoolingContainerTag = ResourceIds.is_pooling_container_tag

public fun View.disposeDescendants() {
  // allViews yields this view itself as well as its descendants.
  for (child in allViews) {
    child.getPoolingContainerListenerHolder().onRelease()
  }
}

public fun ViewGroup.disposeChildren() {
  for (child in a()) {
    child.getPoolingContainerListenerHolder().onRelease()
  }
}

internal fun View.getPoolingContainerListenerHolder(): PoolingContainerListenerHolder {
  val tag = getTag(poolingContainerListenerHolderTag)
  val holder = tag as PoolingContainerListenerHolder?

  return holder ?: PoolingContainerListenerHolder().also {
    setTag(poolingContainerListenerHolderTag, it)
  }
}

public fun View.setPoolingContainer(isPoolingContainer: Boolean) {
  setTag(isPoolingContainerTag, isPoolingContainer)
}
