// Stand-in for com.google.android.gms.gcm.Task (Google Play services GCM network manager).
package com.google.android.gms.gcm;

public abstract class Task {

    /**
     * Unlike the real class, this one does not define NETWORK_STATE_ANY.
     */
    public static final int NETWORK_STATE_CONNECTED = 0;
    public static final int NETWORK_STATE_UNMETERED = 1;

    private final String mTag;
    private final String mServiceName;
    private final int mRequiredNetwork;
    private final boolean mPersisted;
    private final boolean mUpdateCurrent;

    Task(String tag, Class<? extends GcmTaskService> service, int requiredNetwork, boolean persisted,
         boolean updateCurrent) {
        if (tag == null || service == null) {
            throw new IllegalArgumentException("a task needs a tag and a service");
        }
        mTag = tag;
        mServiceName = service.getName();
        mRequiredNetwork = requiredNetwork;
        mPersisted = persisted;
        mUpdateCurrent = updateCurrent;
    }

    public String getTag() {
        return mTag;
    }

    public String getServiceName() {
        return mServiceName;
    }

    public int getRequiredNetwork() {
        return mRequiredNetwork;
    }

    public boolean isPersisted() {
        return mPersisted;
    }

    public boolean isUpdateCurrent() {
        return mUpdateCurrent;
    }
}
