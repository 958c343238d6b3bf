/*
 * Replacement for New Relic's AsyncTask instrumentation (the agent is not served by any
 * registry): it measures nothing and hands the task on to AsyncTask.execute.
 */
package com.newrelic.agent.android.instrumentation;

import android.os.AsyncTask;

public final class AsyncTaskInstrumentation {
    @SafeVarargs
    public static <Params, Progress, Result> AsyncTask<Params, Progress, Result> execute(
            AsyncTask<Params, Progress, Result> task, Params... params) {
        return task.execute(params);
    }
}
