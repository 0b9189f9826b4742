package unnamed

/**
 * A value made on first read, for `by` delegation (see activityFlowAdapter).
 */
interface LazyValue<T> : Lazy<T>
