/*
 * Shows the activity's rule edit models as a list the user can reorder by dragging. onAttach takes
 * the list from the ViewOptionsActivity before the view exists. onViewCreated then binds the list
 * view, wraps the models in a SortAdapter, and installs a drag listener and a float view manager.
 * A drop reorders the rules through the adapter's swap. refresh works only after onViewCreated has
 * created the adapter.
 */
package by.garvobex.minsk.servicetech.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.activity.ViewOptionsActivity;
import by.garvobex.minsk.servicetech.activity.transport.RuleEditModel;
import by.garvobex.minsk.servicetech.adapter.viewoptions.SortAdapter;

import com.mobeta.android.dslv.DragSortListView;
import com.mobeta.android.dslv.SimpleFloatViewManager;

import java.util.List;

public class SortFragment extends Fragment {

    private SortAdapter mSortAdapter;
    @InjectView(R.id.list)
    DragSortListView mDragSortListView;

    private List<RuleEditModel> mRuleEditModels;
    /**
     * Holds the host cast to ViewOptionsActivity; attaching the fragment to any other activity
     * makes onAttach throw.
     */
    private ViewOptionsActivity mActivity;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sort, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.inject(this, view);

        // mRuleEditModels is set in onAttach, which runs before onViewCreated, so the adapter
        // receives the activity's list of rules.
        mSortAdapter = new SortAdapter(mRuleEditModels, getActivity());
        mDragSortListView.setAdapter(mSortAdapter);

        DragSortListView.DragSortListener listener = new DragSortListView.DragSortListener() {
            @Override
            public void drag(int from, int to) {
            }

            @Override
            public void drop(int from, int to) {
                // Only a drop changes the data, by moving the rule from the start to the end
                // position, one neighbour swap of sequences at a time. Drag updates and removals
                // are ignored.
                int step = from < to ? 1 : -1;
                for (int i = from; i != to; i += step) {
                    mSortAdapter.swap(i, i + step);
                }
            }

            @Override
            public void remove(int which) {
            }
        };
        mDragSortListView.setDragSortListener(listener);
        final SimpleFloatViewManager simpleFloatViewManager = new SimpleFloatViewManager(mDragSortListView);
        // The floating copy of a row being dragged is drawn with a transparent background.
        simpleFloatViewManager.setBackgroundColor(Color.TRANSPARENT);
        mDragSortListView.setFloatViewManager(simpleFloatViewManager);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (ViewOptionsActivity) activity;
        mRuleEditModels = mActivity.getRuleEditModels();
    }

    public void refresh() {
        // mSortAdapter is created in onViewCreated, so calling this earlier throws
        // NullPointerException.
        mSortAdapter.refresh();
    }
}
