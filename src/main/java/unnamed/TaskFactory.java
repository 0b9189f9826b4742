/*
 * Creates each task by wrapping the given request in a TaskRequest.
 */
package unnamed;

public class TaskFactory implements Tasks.Factory {
    @Override
    public TaskResponse create(Request action) {
        return new TaskRequest(action);
    }
}
