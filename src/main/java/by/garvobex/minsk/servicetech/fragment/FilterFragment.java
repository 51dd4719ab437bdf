/*
 * Lists the filter rules of ViewOptionsActivity as rows in a LinearLayout, one row per adapter
 * item. The FilterAdapter is built over the activity's rule edit models. Rows come from
 * FilterAdapter.getView and are reused by index on refresh instead of being rebuilt.
 */
package by.garvobex.minsk.servicetech.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.activity.ViewOptionsActivity;
import by.garvobex.minsk.servicetech.adapter.viewoptions.FilterAdapter;

public class FilterFragment extends Fragment {

    @InjectView(R.id.linearLayoutItems)
    LinearLayout mLinearLayoutItems;

    private FilterAdapter mAdapter;
    /**
     * Set in onAttach, which runs before onCreateView, so the adapter can be built from it. The
     * host must be a ViewOptionsActivity or the cast fails.
     */
    private ViewOptionsActivity mActivity;

    public FilterFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter, container, false);
        ButterKnife.inject(this, view);

        mAdapter = new FilterAdapter(mActivity.getRuleEditModels(), mActivity);
        inflateItems();

        return view;
    }

    /**
     * Child i is passed as the convert view for item i. New views are added only beyond the
     * existing children, and surplus children are hidden with GONE rather than removed. Example:
     * with 5 children and 3 items, children 0 to 2 are rebound and children 3 and 4 are hidden.
     */
    private void inflateItems() {
        int numberOfRenderedItems = mLinearLayoutItems.getChildCount();
        int numberOfItems = mAdapter.getCount();

        for (int i = 0; i < mAdapter.getCount(); i++) {
            View renderedView = mLinearLayoutItems.getChildAt(i);
            View item = mAdapter.getView(i, renderedView, mLinearLayoutItems);

            if (renderedView == null) {
                mLinearLayoutItems.addView(item);
            } else {
                renderedView.setVisibility(View.VISIBLE);
            }
        }

        if (numberOfRenderedItems > numberOfItems) {
            int delta = numberOfRenderedItems - numberOfItems;
            for (int i = 0; i < delta; i++) {
                mLinearLayoutItems.getChildAt(numberOfItems + i).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (ViewOptionsActivity) getActivity();
    }

    public void refresh() {
        mAdapter.refresh();
        inflateItems();
    }
}
