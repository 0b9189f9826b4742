package cn.melsania.framework.exception

/** Thrown when no module is registered for a requested service. */
class ServiceNotFoundException(name: String) : RuntimeException("service not found: $name")
