/*
 * Holds one process-wide Otto bus whose post, register and unregister calls are all queued on the
 * main looper, so subscribers run on the main thread no matter which thread posted.
 */
package by.garvobex.minsk.servicetech;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.squareup.otto.Bus;

public class EventBus {

    private static final Bus sBus = new MainThreadBus();

    private EventBus() {
    }

    public static Bus getBus() {
        return sBus;
    }

    private static class MainThreadBus extends Bus {

        /**
         * Every call is queued, so a registration takes effect only when the queue reaches it;
         * events queued before it are delivered without this subscriber.
         */
        private Handler mHandler = new Handler(Looper.getMainLooper());

        @Override
        public void post(final Object event) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    MainThreadBus.super.post(event);
                }
            });
        }

        @Override
        public void register(final Object object) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        MainThreadBus.super.register(object);
                    } catch (Exception e) {
                        // Registration failures are logged instead of thrown, because the caller
                        // has already returned by the time this runs.
                        Log.e("EventBus", "Failed to register " + object, e);
                    }
                }
            });
        }

        @Override
        public void unregister(final Object object) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        MainThreadBus.super.unregister(object);
                    } catch (Exception e) {

                    }
                }
            });
        }
    }
}
