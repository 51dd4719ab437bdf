/*
 * Shows a list of rule models taken from the hosting ViewOptionsActivity, rendered through a
 * FieldsAdapter. onAttach fetches the list, onCreateView inflates the layout, binds the ListView
 * with ButterKnife and attaches the adapter, and refresh forwards to the adapter. refresh needs
 * onCreateView to have run first, since mAdapter is null until then.
 */
package by.garvobex.minsk.servicetech.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.activity.ViewOptionsActivity;
import by.garvobex.minsk.servicetech.activity.transport.RuleEditModel;
import by.garvobex.minsk.servicetech.adapter.viewoptions.FieldsAdapter;

import java.util.List;

/**
 * Lists the activity's view-option rules with a switch each, turning a field on or off.
 */
public class FieldsFragment extends Fragment {

    @InjectView(R.id.listViewFields)
    ListView mListViewFields;

    private FieldsAdapter mAdapter;
    private List<RuleEditModel> mRuleEditModels;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fields, container, false);
        // Binding must come before setAdapter, because mListViewFields stays null until the
        // injector fills it.
        ButterKnife.inject(this, view);

        // mRuleEditModels is set in onAttach, which runs before onCreateView.
        mAdapter = new FieldsAdapter(mRuleEditModels, getActivity());
        mListViewFields.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if this fragment is attached to any activity other
        // than ViewOptionsActivity.
        mRuleEditModels = ((ViewOptionsActivity) activity).getRuleEditModels();
    }

    public void refresh() {
        mAdapter.refresh();
    }
}
