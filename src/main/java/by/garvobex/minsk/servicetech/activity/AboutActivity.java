/*
 * Shows app and device information. Each onResume runs an access check and subscribes to an
 * observable that gathers build info, runtime heap figures and storage totals on an io thread. It
 * then delivers one AppInfo on the main thread, where refillUi writes each number with two
 * decimals. onPause drops the subscription so no result arrives after the screen pauses.
 */
package by.garvobex.minsk.servicetech.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.activity.base.RdmToolbarActivity;
import by.garvobex.minsk.servicetech.util.AccessCheck;

import com.google.common.collect.Lists;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class AboutActivity extends RdmToolbarActivity {

    @InjectView(R.id.appVersion) TextView appVersion;
    @InjectView(R.id.make) TextView make;
    @InjectView(R.id.model) TextView model;
    @InjectView(R.id.osInfo) TextView osInfo;
    @InjectView(R.id.deviceMemoryTotal) TextView deviceMemoryTotal;
    @InjectView(R.id.deviceMemoryAvailable) TextView deviceMemoryAvailable;
    @InjectView(R.id.deviceMemoryUsed) TextView deviceMemoryUsed;
    @InjectView(R.id.ramTotal) TextView ramTotal;
    @InjectView(R.id.ramAvailable) TextView ramAvailable;
    @InjectView(R.id.ramUsed) TextView ramUsed;

    private Observable<AppInfo> dataObservable;
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataObservable = makeDataObservable();
        // Starts with an already-unsubscribed placeholder, so onPause before any onResume has
        // nothing to cancel.
        subscription = Subscriptions.unsubscribed();
    }

    @Override
    protected void setView() {
        setContentView(R.layout.activity_about);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AccessCheck.create(this)
                .allowNotStartedDay()
                .check();
        // The same cold observable is subscribed again on each resume, so the data is collected
        // fresh every time the screen returns.
        subscription = dataObservable.subscribe(new AppInfoSubscriber());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // After a load has completed the subscription is already finished, so this guard skips a
        // redundant unsubscribe.
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    private void refillUi(AppInfo appInfo) {
        appVersion.setText(appInfo.appVersion);
        make.setText(appInfo.make);
        model.setText(appInfo.model);
        osInfo.setText(appInfo.osInfo);
        // Each resource template gets one formatted number, for example 1536.0 becomes "1536.00".
        deviceMemoryTotal.setText(String.format(getString(R.string.activity_about_device_total_text), AppInfo.FORMAT.format(appInfo.deviceMemoryTotal)));
        deviceMemoryAvailable.setText(String.format(getString(R.string.activity_about_device_available_text), AppInfo.FORMAT.format(appInfo.deviceMemoryAvailable)));
        deviceMemoryUsed.setText(String.format(getString(R.string.activity_about_device_used_text), AppInfo.FORMAT.format(appInfo.deviceMemoryUsed)));
        ramTotal.setText(String.format(getString(R.string.activity_about_ram_total_text), AppInfo.FORMAT.format(appInfo.ramTotal)));
        ramAvailable.setText(String.format(getString(R.string.activity_about_ram_available_text), AppInfo.FORMAT.format(appInfo.ramAvailable)));
        ramUsed.setText(String.format(getString(R.string.activity_about_ram_used_text), AppInfo.FORMAT.format(appInfo.ramUsed)));
    }

    /**
     * Nothing runs until subscribe. The work then runs on Schedulers.io, while onNext is delivered
     * on the Android main thread, which the text views need.
     */
    private Observable<AppInfo> makeDataObservable() {
        return Observable
                .create(new Observable.OnSubscribe<AppInfo>() {
                    @Override
                    public void call(Subscriber<? super AppInfo> subscriber) {
                        AppInfo appInfo = new AppInfo();
                        appInfo.appVersion = "1.5.7";
                        appInfo.make = Build.MANUFACTURER;
                        appInfo.model = Build.MODEL;
                        appInfo.osInfo = "Android " + Build.VERSION.RELEASE;

                        // These describe this process's heap, not device RAM: totalMemory is the
                        // heap currently reserved and freeMemory the unused part of it, so used =
                        // total − free, for example 64 − 20 = 44 MB.
                        appInfo.ramTotal = toMbValue(Runtime.getRuntime().totalMemory());
                        appInfo.ramAvailable = toMbValue(Runtime.getRuntime().freeMemory());
                        appInfo.ramUsed = appInfo.ramTotal - appInfo.ramAvailable;

                        // Storage is summed over the system and data partitions.
                        List<StatFs> stats = Lists.newArrayList(
                                new StatFs(Environment.getRootDirectory().getPath()),
                                new StatFs(Environment.getDataDirectory().getPath()));
                        // External storage is added only when it is removable.
                        if (Environment.isExternalStorageRemovable()) {
                            stats.add(new StatFs(Environment.getExternalStorageDirectory().getPath()));
                        }

                        // The array order is fixed: index 0 is total, 1 is available and 2 is the
                        // app's own usage.
                        double[] statistic = getDeviceMemoryStatistics(stats);
                        appInfo.deviceMemoryTotal = statistic[0];
                        appInfo.deviceMemoryAvailable = statistic[1];
                        appInfo.deviceMemoryUsed = statistic[2];
                        subscriber.onNext(appInfo);
                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private double[] getDeviceMemoryStatistics(List<StatFs> stats) {
        long DeviceMemoryUsedBytes = getUsedDeviceMemoryBytes();
        long deviceMemoryTotalBytes = 0;
        long deviceMemoryAvailableBytes = 0;

        for (StatFs stat : stats) {
            // API 18 and later use the long getters. Both branches multiply in long, because
            // getBytes takes long parameters and widens the int values from the older getters
            // first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                deviceMemoryTotalBytes += getBytes(stat.getBlockSizeLong(), stat.getBlockCountLong());
                deviceMemoryAvailableBytes += getBytes(stat.getBlockSizeLong(), stat.getAvailableBlocksLong());
            } else {
                deviceMemoryTotalBytes += getBytes(stat.getBlockSize(), stat.getBlockCount());
                deviceMemoryAvailableBytes += getBytes(stat.getBlockSize(), stat.getAvailableBlocks());
            }
        }

        // Total and available are converted to gigabytes and the app's usage to megabytes; for
        // example 8 589 934 592 bytes gives 8192 MB and then 8.00 GB.
        return new double[]{toGbValue(deviceMemoryTotalBytes), toGbValue(deviceMemoryAvailableBytes), toMbValue(DeviceMemoryUsedBytes)};
    }

    private long getUsedDeviceMemoryBytes() {
        // Points at the package's folder under the data directory, which dirSize then walks
        // recursively.
        String appPath = Environment.getDataDirectory().getPath() + "//data//" + getPackageName() + "//";
        return dirSize(new File(appPath));
    }

    /**
     * Adds up file lengths through every subdirectory; a directory that does not exist counts as
     * 0.
     */
    private static long dirSize(File dir) {
        long result = 0;

        if (dir.exists()) {
            for (File file : dir.listFiles()) {
                if (file.isDirectory()) {
                    result += dirSize(file);
                } else {
                    result += file.length();
                }
            }
        }

        return result;
    }

    private long getBytes(long blockSize, long blockCount) {
        return blockSize * blockCount;
    }

    private double toMbValue(long bytesCount) {
        // Divides by 1024² in floating point, so 1 572 864 bytes gives 1.5.
        return bytesCount / Math.pow(1024, 2);
    }

    private double toGbValue(long bytesCount) {
        return toMbValue(bytesCount) / 1024;
    }

    private static class AppInfo {

        /**
         * The "0.00" pattern always shows two fraction digits and at least one integer digit, so
         * 0.5 becomes "0.50".
         */
        static final DecimalFormat FORMAT = new DecimalFormat("0.00");

        String appVersion = "";
        String make = "";
        String model = "";
        String osInfo = "";
        double deviceMemoryTotal = 0;
        double deviceMemoryAvailable = 0;
        double deviceMemoryUsed = 0;
        double ramTotal = 0;
        double ramAvailable = 0;
        double ramUsed = 0;
    }

    private class AppInfoSubscriber extends Subscriber<AppInfo> {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            // Any exception raised while collecting the data ends here as a toast, and the text
            // views keep their previous contents.
            Toast.makeText(AboutActivity.this, "Unable to load app statistics.", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onNext(AppInfo appInfo) {
            // Runs on the main thread because of observeOn, so the views can be updated directly.
            refillUi(appInfo);
        }
    }
}
