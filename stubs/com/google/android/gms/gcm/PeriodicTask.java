// Stand-in for com.google.android.gms.gcm.PeriodicTask (Google Play services GCM network manager).
package com.google.android.gms.gcm;

public class PeriodicTask extends Task {

    private final long mPeriodSeconds;

    private PeriodicTask(Builder builder) {
        super(builder.mTag, builder.mService, builder.mRequiredNetwork, builder.mPersisted,
                builder.mUpdateCurrent);
        mPeriodSeconds = builder.mPeriodSeconds;
    }

    public long getPeriod() {
        return mPeriodSeconds;
    }

    public static class Builder {
        private String mTag;
        private Class<? extends GcmTaskService> mService;
        private long mPeriodSeconds = -1;
        private int mRequiredNetwork = NETWORK_STATE_CONNECTED;
        private boolean mPersisted;
        private boolean mUpdateCurrent;

        public Builder setTag(String tag) {
            mTag = tag;
            return this;
        }

        public Builder setService(Class<? extends GcmTaskService> service) {
            mService = service;
            return this;
        }

        public Builder setPeriod(long periodSeconds) {
            mPeriodSeconds = periodSeconds;
            return this;
        }

        public Builder setRequiredNetwork(int requiredNetwork) {
            mRequiredNetwork = requiredNetwork;
            return this;
        }

        public Builder setPersisted(boolean persisted) {
            mPersisted = persisted;
            return this;
        }

        public Builder setUpdateCurrent(boolean updateCurrent) {
            mUpdateCurrent = updateCurrent;
            return this;
        }

        /**
         * Only the period is checked in this stub; the Play services builder also throws when no
         * service is set or the tag is missing.
         */
        public PeriodicTask build() {
            if (mPeriodSeconds <= 0) {
                throw new IllegalArgumentException("period must be positive");
            }
            return new PeriodicTask(this);
        }
    }
}
