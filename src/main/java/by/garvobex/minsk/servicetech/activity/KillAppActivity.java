/*
 * Finishes every activity in this task's affinity stack, then ends the process with exit code 0,
 * all during creation.
 */
package by.garvobex.minsk.servicetech.activity;

import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

public class KillAppActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCompat.finishAffinity(this);
        System.exit(0);
    }
}
