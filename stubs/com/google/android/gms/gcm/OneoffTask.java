// Stand-in for com.google.android.gms.gcm.OneoffTask (Google Play services GCM network manager): a task run once,
// within an execution window given in seconds from now.
package com.google.android.gms.gcm;

public class OneoffTask extends Task {

    private final long mWindowStartSeconds;

    private OneoffTask(Builder builder) {
        // Network, persistence and updateCurrent (true) are fixed, and the window end is dropped;
        // the real builder sets each, with updateCurrent false by default.
        super(builder.mTag, builder.mService, NETWORK_STATE_CONNECTED, false, true);
        mWindowStartSeconds = builder.mWindowStartSeconds;
    }

    public long getWindowStart() {
        return mWindowStartSeconds;
    }

    public static class Builder {
        private String mTag;
        private Class<? extends GcmTaskService> mService;
        private long mWindowStartSeconds = -1;

        public Builder setTag(String tag) {
            mTag = tag;
            return this;
        }

        public Builder setService(Class<? extends GcmTaskService> service) {
            mService = service;
            return this;
        }

        public Builder setExecutionWindow(long windowStartSeconds, long windowEndSeconds) {
            if (windowStartSeconds < 0 || windowEndSeconds < windowStartSeconds) {
                throw new IllegalArgumentException("bad execution window");
            }
            mWindowStartSeconds = windowStartSeconds;
            return this;
        }

        public OneoffTask build() {
            if (mWindowStartSeconds < 0) {
                throw new IllegalArgumentException("an execution window is required");
            }
            return new OneoffTask(this);
        }
    }
}
