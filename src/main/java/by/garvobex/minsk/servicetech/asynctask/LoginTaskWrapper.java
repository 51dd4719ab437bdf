/*
 * Implements LoginExecutor over a single LoginTask that setParams replaces, cancelling any
 * previous one. execute and setTaskExecutionListener throw IllegalStateException until setParams
 * has been called. cancel discards the task, so those calls throw again until new params are set.
 */
package by.garvobex.minsk.servicetech.asynctask;

import android.os.AsyncTask;

public class LoginTaskWrapper implements LoginExecutor {

    private LoginTask mLoginTask;

    @Override
    public void execute() {
        if (mLoginTask == null) {
            throw new IllegalStateException("Login task is not initialized. Call setParams first.");
        }
        // An AsyncTask can be executed only once, so each further run needs a fresh setParams.
        mLoginTask.execute();
    }

    @Override
    public void setTaskExecutionListener(OnTaskExecutionListener onTaskExecutionListener) {
        if (mLoginTask == null) {
            throw new IllegalStateException("Login task is not initialized. Call setParams first.");
        }
        mLoginTask.setTaskExecutionListener(onTaskExecutionListener);
    }

    @Override
    public void setParams(LoginParams params) {
        if (mLoginTask != null) {
            mLoginTask.cancel(true);
        }
        mLoginTask = LoginTask.getInstance(params.getLogin(), params.getPassword(), params.getOperator(),
                params.getDeviceModel(), params.getLanguage(), params.getAppVersion());
    }

    @Override
    public boolean isExecuting() {
        // Only the RUNNING status counts; a task that is pending or finished reports false.
        return mLoginTask != null && AsyncTask.Status.RUNNING == mLoginTask.getStatus();
    }

    @Override
    public void cancel() {
        if (mLoginTask != null) {
            mLoginTask.cancel(true);
            mLoginTask = null;
        }
    }

}
