/*
 * Each creation of the screen, a recreation included, starts a new TransferDataTask with the path
 * of the RouteDriverSQLiteHelper database file and this activity as its listener. The task's
 * callbacks drive the view: onStarted shows the bar and the started text, while onSuccess and
 * onFailure hide the bar and show the outcome.
 */
package by.garvobex.minsk.servicetech.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.InjectView;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.activity.base.RdmToolbarActivity;
import by.garvobex.minsk.servicetech.asynctask.TransferDataTask;
import by.garvobex.minsk.servicetech.data.sqlite.RouteDriverSQLiteHelper;

/**
 * Uploads the app's database file as soon as the screen opens and shows how it went.
 */
public class TransferDataActivity extends RdmToolbarActivity implements TransferDataTask.TransferDataTaskListener {

    @InjectView(R.id.progressBar)
    ProgressBar mProgressBar;
    @InjectView(R.id.textViewStatus)
    TextView mTextViewStatus;

    @Override
    protected void setView() {
        setContentView(R.layout.activity_transfer_data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new TransferDataTask(getDatabasePath(RouteDriverSQLiteHelper.DATABASE_NAME), this).execute();
    }

    @Override
    public void onStarted() {
        mProgressBar.setVisibility(View.VISIBLE);
        mTextViewStatus.setText(R.string.transfer_data_started);
    }

    @Override
    public void onSuccess() {
        mProgressBar.setVisibility(View.GONE);
        mTextViewStatus.setText(R.string.transfer_data_success);
    }

    @Override
    public void onFailure(String message) {
        mProgressBar.setVisibility(View.GONE);
        // The upload gives no message when the file is missing or unreadable.
        String text = getString(R.string.transfer_data_failure);
        // Example: a message "timeout" gives the failure text, a line break and "timeout". A null
        // message gives the failure text alone.
        mTextViewStatus.setText(message == null ? text : text + "\n" + message);
    }
}
