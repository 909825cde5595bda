// Stand-in for the host engine's section build request: the buffers a worker hands to a section build task.
package app.search;

public class TaskRequest {
}
