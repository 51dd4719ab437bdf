/*
 * Lists every rule whose isViewOption is true, showing each as a name and a switch that writes
 * straight into the model's enabled flag. Rows reuse a ButterKnife-bound ViewHolder kept in the
 * view's tag, and each bind points the holder at the row's current model.
 */
package by.garvobex.minsk.servicetech.adapter.viewoptions;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnCheckedChanged;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.activity.transport.RuleEditModel;

import com.google.common.base.Predicate;

import java.util.List;

public class FieldsAdapter extends BaseViewAdapter {

  public FieldsAdapter(final List<RuleEditModel> ruleEditModels, Context context) {
    super(ruleEditModels, context);
  }

  @Override
  protected Predicate<RuleEditModel> getDisplayFilter() {
    return new Predicate<RuleEditModel>() {
      @Override
      public boolean apply(RuleEditModel input) {
        // isEnabled is not checked, so disabled rules still appear here and can be switched on.
        return input.isViewOption();
      }
    };
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view = convertView;
    if (view == null) {
      view = mLayoutInflater.inflate(R.layout.list_item_fields, parent, false);
      view.setTag(new ViewHolder(view));
    }
    final ViewHolder viewHolder = (ViewHolder) view.getTag();
    final RuleEditModel displayModel = getItem(position);
    // The name text comes from the rule type's string resource.
    String ruleTypeName = mContext.getString(displayModel.getDisplayRuleType().getNameResId());
    viewHolder.updateWith(displayModel, ruleTypeName);
    return view;
  }

  class ViewHolder {

    @InjectView(R.id.switchEnabled) SwitchCompat mSwitchEnabled;
    @InjectView(R.id.textViewName)  TextView mTextViewName;

    private RuleEditModel mRuleEditModel;

    ViewHolder(final View view) {
      ButterKnife.inject(this, view);
    }

    /**
     * The model is set before setChecked, so if setChecked fires the listener, the change lands on
     * this row's model rather than the model the recycled view showed before.
     */
    public void updateWith(final RuleEditModel displayModel, final String displayName) {
      mRuleEditModel = displayModel;
      mTextViewName.setText(displayName);
      mSwitchEnabled.setChecked(mRuleEditModel.isEnabled());
    }

    @OnCheckedChanged(R.id.switchEnabled)
    void onCheckedChanged(CompoundButton button, boolean isChecked) {
      mRuleEditModel.setEnabled(isChecked);
    }
  }
}
