package cn.melbezo.android.adapter

/**
 * The holder -> layout registry (ContainerDelegateImpl): the layout a holder class renders from and
 * the class of item it binds.
 */
interface ContainerDelegate {
    fun getLayoutId(aClass: Class<out FlowHolder<*>>): Int

    fun getItemClass(aClass: Class<out FlowHolder<*>>): Class<*>?
}
