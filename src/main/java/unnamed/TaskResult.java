package unnamed;

/**
 * Result of a task: either data or the exception that occurred.
 */
public final class TaskResult {
    public String data;
    public Exception error;
}
