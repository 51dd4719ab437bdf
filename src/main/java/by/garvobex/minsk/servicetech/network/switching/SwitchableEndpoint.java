/*
 * Presents a fixed list of endpoints as one endpoint whose URL and name come from the current
 * entry. next() moves to the following entry and wraps around to the first.
 */
package by.garvobex.minsk.servicetech.network.switching;

import com.google.common.collect.Lists;

import java.util.List;

import retrofit.Endpoint;

public class SwitchableEndpoint implements Endpoint {

    private final List<Endpoint> mEndpoints;
    private final int mSize;
    private int mCurrent = 0;

    public SwitchableEndpoint(List<Endpoint> endpoints) {
        if (endpoints.size() == 0)
            throw new IllegalArgumentException("endpoints shouldn't be empty");
        // Copies the list so that later changes to the caller's list cannot shift the indices.
        mEndpoints = Lists.newArrayList(endpoints);
        mSize = mEndpoints.size();
    }

    @Override
    public String getUrl() {
        return getCurrentEndpoint().getUrl();
    }

    @Override
    public String getName() {
        return getCurrentEndpoint().getName();
    }

    private Endpoint getCurrentEndpoint() {
        return mEndpoints.get(mCurrent);
    }

    public void next() {
        mCurrent++;
        // Wraps to the start: with three endpoints, index 2 becomes 3 and then 0.
        mCurrent %= mSize;
    }

}
