/*
 * Base list adapter for RuleEditModel rows that shows a filtered and sorted view of an original
 * list. fillDisplayModels rebuilds mDisplayModels from mOriginalModels using the subclass's
 * display filter and ordering, then notifies the list. It runs on construction, after swap and on
 * refresh. The displayed entries are the same objects as those in the original list, so edits made
 * through the rows change the original models.
 */
package by.garvobex.minsk.servicetech.adapter.viewoptions;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import by.garvobex.minsk.servicetech.activity.transport.RuleEditModel;

import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class BaseViewAdapter extends BaseAdapter {

  private static final String TAG = BaseViewAdapter.class.getSimpleName();

  protected final LayoutInflater mLayoutInflater;
  protected final Context mContext;
  protected final List<RuleEditModel> mDisplayModels = new ArrayList<>();
  protected List<RuleEditModel> mOriginalModels;

  /**
   * fillDisplayModels runs here, so getDisplayFilter is called before any subclass constructor
   * body runs; overrides must not depend on subclass fields.
   */
  public BaseViewAdapter(final List<RuleEditModel> ruleEditModels, Context context) {
    mContext = context;
    mLayoutInflater = LayoutInflater.from(context);
    mOriginalModels = ruleEditModels;
    fillDisplayModels();
  }

  private void fillDisplayModels() {
    mDisplayModels.clear();
    Iterables.addAll(mDisplayModels, FluentIterable.from(mOriginalModels).filter(getDisplayFilter()));
    Collections.sort(mDisplayModels, getOrdering());
    notifyDataSetChanged();
  }

  /**
   * The default comparator treats every pair as equal, and Collections.sort is stable, so rows
   * keep the original list order.
   */
  protected Comparator<RuleEditModel> getOrdering() {
    return new Comparator<RuleEditModel>() {
      @Override
      public int compare(RuleEditModel lhs, RuleEditModel rhs) {
        return 0;
      }
    };
  }

  protected abstract Predicate<RuleEditModel> getDisplayFilter();

  /**
   * Exchanges the two models' sequence values and then rebuilds the display list; the rows only
   * change places if getOrdering compares by sequence.
   */
  public void swap(int i, int j) {
    final RuleEditModel iModel = getItem(i);
    final RuleEditModel jModel = getItem(j);

    Log.d(TAG, String.format(
        "swap: i = %s, i-sequence = %s; j = %s, j-sequence = %s",
        i, iModel.getSequence(),
        j, jModel.getSequence()));

    final int tempSequence = iModel.getSequence();
    iModel.setSequence(jModel.getSequence());
    jModel.setSequence(tempSequence);

    fillDisplayModels();
  }

  @Override
  public int getCount() {
    return mDisplayModels.size();
  }

  @Override
  public RuleEditModel getItem(int position) {
    return mDisplayModels.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The id is the display rule type's ordinal, so a row keeps the same id when rows are
    // reordered.
    return getItem(position).getDisplayRuleType().ordinal();
  }

  /**
   * Reapplies the filter after models change outside the adapter; FilterAdapter's filter reads
   * isEnabled, so its rows change only after a refresh.
   */
  public void refresh() {
    fillDisplayModels();
  }
}
