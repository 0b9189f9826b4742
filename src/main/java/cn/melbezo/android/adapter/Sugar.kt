/*
 * Finds helper objects by class name at run time. It creates one container delegate on first read
 * and keeps one inject delegate, or null, per holder class.
 */
package cn.melbezo.android.adapter

object Sugar {
    var containerDelegate: ContainerDelegate? = null
        get() {
            if (field == null) {
                // If the class cannot be loaded or created, the exception propagates and the field
                // stays null, so the next read tries again.
                field = Class.forName("cn.melbezo.android.adapter.ContainerDelegateImpl").newInstance() as ContainerDelegate
            }
            return field!!
        }

    val injectMap: HashMap<Class<out FlowHolder<*>>, InjectDelegate?> by lazy {
        HashMap<Class<out FlowHolder<*>>, InjectDelegate?>()
    }

    fun <T : FlowHolder<*>> getInjectDelegate(holder: T): InjectDelegate? {
        // This uses containsKey rather than a null check, so a cached null also ends the lookup
        // and reflection runs at most once per holder class.
        if (injectMap.containsKey(holder::class.java)) {
            return injectMap.get(holder::class.java)
        }
        // Injector classes are looked up by name; a missing one is cached as null
        val ha = try {
            Class.forName("${holder.javaClass.canonicalName}\$InjectDelegateImpl").newInstance() as InjectDelegate
        } catch (e: Exception) {
            null
        }
        injectMap[holder::class.java] = ha
        return ha
    }

}
