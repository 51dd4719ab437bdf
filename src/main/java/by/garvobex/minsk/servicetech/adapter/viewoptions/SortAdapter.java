/*
 * Shows one row per enabled sort rule, each with a name and three mutually exclusive toggles for
 * ascending, off and descending. Rows reuse recycled views through a tag-held ViewHolder, and the
 * holder's updateWith must run before any toggle click, because the click handler writes the
 * chosen SortType straight into the RuleEditModel that updateWith stored. The radio group's
 * listener keeps exactly one toggle checked whenever its checked id changes.
 */
package by.garvobex.minsk.servicetech.adapter.viewoptions;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.activity.transport.RuleEditModel;
import by.garvobex.minsk.servicetech.data.view.SortType;

import com.google.common.base.Predicate;
import com.google.common.collect.Ordering;

import java.util.Comparator;
import java.util.List;

public class SortAdapter extends BaseViewAdapter {

    public SortAdapter(List<RuleEditModel> entities, Context context) {
        super(entities, context);
    }


    /**
     * A rule is shown only when it is both enabled and marked as a sort rule; any other rule in
     * the list gets no row.
     */
    @Override
    protected Predicate<RuleEditModel> getDisplayFilter() {
        return new Predicate<RuleEditModel>() {
            @Override
            public boolean apply(RuleEditModel ruleEditModel) {
                return ruleEditModel.isEnabled() && ruleEditModel.isSort();
            }
        };
    }

    /**
     * Ordering.natural() only fits a Comparator of RuleEditModel because RuleEditModel is
     * Comparable, so row order follows its own compareTo.
     */
    @Override
    protected Comparator<RuleEditModel> getOrdering() {
        return Ordering.natural();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated and given its holder only when there is no recycled view; a
        // recycled view already carries its holder in the tag.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.list_item_sort, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();
        RuleEditModel item = getItem(position);
        // The row label is read from the string resource of the rule's display type, so it follows
        // the device language.
        String name = mContext.getString(item.getDisplayRuleType().getNameResId());
        holder.updateWith(item, name);
        return convertView;
    }

    /**
     * Holds one row's views and the model it is bound to; a recycled row gets a new model through
     * updateWith.
     */
    static class ViewHolder {

        @InjectView(R.id.textViewName) TextView mTextViewName;
        @InjectView(R.id.radioGroupSort) RadioGroup mRadioGroupSort;
        @InjectView(R.id.toggleButtonAsc) ToggleButton mToggleButtonAsc;
        @InjectView(R.id.toggleButtonOff) ToggleButton mToggleButtonOff;
        @InjectView(R.id.toggleButtonDesc) ToggleButton mToggleButtonDesc;

        /**
         * Set by updateWith and written by onToggle; a click before the first updateWith would
         * find it null.
         */
        private RuleEditModel mRuleEditModel;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
            // Every child of the group is cast to ToggleButton, so the group must contain only
            // toggle buttons; on each checked-id change the one with that id is checked and all
            // others cleared.
            mRadioGroupSort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int id) {
                    for (int i = 0; i < radioGroup.getChildCount(); i++) {
                        ToggleButton toggleButton = (ToggleButton) radioGroup.getChildAt(i);
                        toggleButton.setChecked(toggleButton.getId() == id);
                    }
                }
            });
        }

        /**
         * Selecting the toggle through the radio group fires the listener above, which unchecks
         * the other two toggles left over from the row's previous model.
         */
        public void updateWith(RuleEditModel ruleEditModel, String name) {
            mRuleEditModel = ruleEditModel;
            mTextViewName.setText(name);
            switch (ruleEditModel.getSortType()) {
                case ASC:
                    mRadioGroupSort.check(R.id.toggleButtonAsc);
                    break;
                case OFF:
                    mRadioGroupSort.check(R.id.toggleButtonOff);
                    break;
                case DESC:
                    mRadioGroupSort.check(R.id.toggleButtonDesc);
                    break;
            }
        }

        /**
         * The click has already flipped the button's own checked state, and checking an id the
         * group already holds does not fire the listener, so setChecked(true) keeps a click on the
         * selected option from leaving it unchecked.
         */
        @OnClick({R.id.toggleButtonAsc, R.id.toggleButtonOff, R.id.toggleButtonDesc})
        void onToggle(View view) {
            ((RadioGroup) view.getParent()).check(view.getId());
            ((ToggleButton) view).setChecked(true);
            // Maps the clicked id to a SortType and stores it in the bound model, so the choice
            // survives row recycling; for example, tapping the descending toggle sets DESC, and
            // the next updateWith for that model checks toggleButtonDesc again.
            switch (view.getId()) {
                case R.id.toggleButtonAsc:
                    mRuleEditModel.setSortType(SortType.ASC);
                    break;
                case R.id.toggleButtonOff:
                    mRuleEditModel.setSortType(SortType.OFF);
                    break;
                case R.id.toggleButtonDesc:
                    mRuleEditModel.setSortType(SortType.DESC);
                    break;
            }
        }
    }
}
