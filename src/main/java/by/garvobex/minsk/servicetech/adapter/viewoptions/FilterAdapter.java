/*
 * Lists the rules that are both enabled and filters, each with its name and an edit box for its
 * filter text. Typed text is written into the row's RuleEditModel through a watcher that lasts as
 * long as the holder. updateWith points the holder at a new model whenever a view is reused.
 */
package by.garvobex.minsk.servicetech.adapter.viewoptions;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.activity.transport.RuleEditModel;
import by.garvobex.minsk.servicetech.util.StringUtils;
import by.garvobex.minsk.servicetech.util.TextWatcherAdapter;

import com.google.common.base.Predicate;

import java.util.List;

public class FilterAdapter extends BaseViewAdapter {

  public FilterAdapter(final List<RuleEditModel> ruleEditModels, Context context) {
    super(ruleEditModels, context);
  }

  @Override
  protected Predicate<RuleEditModel> getDisplayFilter() {
    return new Predicate<RuleEditModel>() {
      @Override
      public boolean apply(RuleEditModel input) {
        // Rules disabled elsewhere drop out of this list only when refresh rebuilds it.
        return input.isEnabled() && input.isFilter();
      }
    };
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view = convertView;
    if (view == null) {
      view = mLayoutInflater.inflate(R.layout.list_item_filter, parent, false);
      view.setTag(new ViewHolder(view));
    }
    final ViewHolder viewHolder = (ViewHolder) view.getTag();
    final RuleEditModel displayModel = getItem(position);
    String ruleTypeName = mContext.getString(displayModel.getDisplayRuleType().getNameResId());
    viewHolder.updateWith(displayModel, ruleTypeName);
    return view;
  }

  static class ViewHolder {

    @InjectView(R.id.textViewName)
    TextView mTextViewName;

    @InjectView(R.id.editTextFilter)
    EditText mEditTextFilter;

    RuleEditModel mRuleEditModel;

    ViewHolder(final View view) {
      ButterKnife.inject(this, view);
      // Clearing the id stops Android from saving and restoring the edit text's state by id, which
      // would otherwise put the same text into every row that shares the layout id.
      mEditTextFilter.setId(View.NO_ID);
      mEditTextFilter.addTextChangedListener(new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
          // Reads whichever model the holder points at now, so the single watcher follows view
          // recycling without being replaced.
          mRuleEditModel.setFilterText(StringUtils.emptyAsAbsent(s.toString()));
        }
      });
    }

    public void updateWith(final RuleEditModel displayModel, final String displayName) {
      // Assigned before setText because setText fires the watcher; the text is then written to
      // this model rather than the previous one.
      mRuleEditModel = displayModel;
      mTextViewName.setText(displayName);
      // An absent filter gives null, which leaves the box empty.
      mEditTextFilter.setText(mRuleEditModel.getFilterText().orNull());
    }
  }
}
