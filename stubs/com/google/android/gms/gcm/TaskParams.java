// Stand-in for com.google.android.gms.gcm.TaskParams (Google Play services GCM network manager).
package com.google.android.gms.gcm;

public class TaskParams {

    private final String mTag;

    public TaskParams(String tag) {
        mTag = tag;
    }

    public String getTag() {
        return mTag;
    }
}
