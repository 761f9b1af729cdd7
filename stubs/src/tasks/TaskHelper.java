// Stand-in for Google Sign-In (Play services auth): plain types that let the app build its sign-in intent and read the result.
package tasks;

import async.ResultTask;

public final class TaskHelper {
    public static ResultTask forResult(Object result) {
        ResultTask task = new ResultTask();
        task.setResult(result);
        return task;
    }
}
