/*
 * Callback contract that hands a TaskInfo and a TaskRecord to the implementer in one call.
 */
package sdk.callback;

import app.task.model.TaskInfo;
import app.task.model.TaskRecord;

public interface InitCallback {
    void onResult(TaskInfo task, TaskRecord record);
}
