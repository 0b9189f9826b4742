package unnamed

/**
 * Named modules of the app, registered once at start-up and looked up by name.
 */
object ModuleRegistry {
    private val modules = LinkedHashMap<String, Any>()

    @Synchronized
    fun register(defaults: Map<String, Any>) {
        defaults.forEach { (name, module) -> modules.putIfAbsent(name, module) }
    }

    @Synchronized
    fun get(name: String): Any? = modules[name]

    @Synchronized
    fun names(): Set<String> = LinkedHashSet(modules.keys)
}
