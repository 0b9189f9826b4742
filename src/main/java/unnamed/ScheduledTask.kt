package unnamed

/**
 * A runnable task together with its submission time and the context it runs in.
 */
public abstract class ScheduledTask(
    @JvmField public var submissionTime: Long,
    @JvmField public var taskContext: TaskContext
) : Runnable {
    /**
     * Submission time 0 with the default task context.
     */
    public constructor() : this(0, TaskContexts.defaultContext)
}
