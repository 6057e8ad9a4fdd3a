package s3;

/** Runs after a task finishes and turns its outcome into the next value. */
public interface TaskContinuation {

    Object then(TaskResult task) throws Exception;
}
