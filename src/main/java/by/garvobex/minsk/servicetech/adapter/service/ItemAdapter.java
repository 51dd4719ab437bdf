/*
 * Adapts a list of ItemViewModel rows into schedule item views and lets a list view fast-scroll
 * through them. update replaces all rows with a single change notification. getView inflates a row
 * or reuses one, then hands the model to its ViewHolder along with four VISIBLE/GONE values read
 * from the model's two LineVisibility objects. Row backgrounds alternate. Fast scroll reads an
 * IndexItem array that is set separately through setFastScrollIndex and must match the current
 * rows. The adapter passes itself to each holder, and through expanded it collapses every item
 * except the one given.
 */
package by.garvobex.minsk.servicetech.adapter.service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.adapter.BubbleFormatting;
import by.garvobex.minsk.servicetech.adapter.IndexItem;
import by.garvobex.minsk.servicetech.adapter.OnExpandedListener;
import by.garvobex.minsk.servicetech.adapter.ViewHolder;
import by.garvobex.minsk.servicetech.util.PercentFillFormatter;

import java.util.ArrayList;
import java.util.List;

/** List adapter for service items. */
public final class ItemAdapter extends ArrayAdapter<ItemViewModel> implements SectionIndexer,
        OnExpandedListener {

  private final LayoutInflater mLayoutInflater;

  /**
   * Empty until setFastScrollIndex is called; each IndexItem covers the inclusive row range from
   * getStart to getEnd.
   */
  private IndexItem[] mFastScrollIndex = {};

  private final BubbleFormatting mCollectFormat;
  private final BubbleFormatting mServiceFormat;
  private final BubbleFormatting mInventoryFormat;

  private final PercentFillFormatter mPercentFillFormatter;

  private int mOddColor = 0;

  /**
   * The pre-refill format is stored as the service format and the post-refill format as the
   * inventory format.
   */
  private ItemAdapter(final Context context, final List<ItemViewModel> models,
      final BubbleFormatting collectFormat, final BubbleFormatting preRefillFormat,
      final BubbleFormatting postRefillFormat) {
    super(context, R.layout.list_item_schedule_item, models);
    mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    mCollectFormat = collectFormat;
    mServiceFormat = preRefillFormat;
    mInventoryFormat = postRefillFormat;
    mPercentFillFormatter = PercentFillFormatter.of(context.getResources());
    // The color is resolved once here rather than on every getView call.
    mOddColor = context.getResources().getColor(R.color.bg_odd_item);
  }

  public ItemAdapter(final Context context, BubbleFormatting collectFormat,
      BubbleFormatting preRefillFormat, BubbleFormatting postRefillFormat) {
    this(context, new ArrayList<ItemViewModel>(), collectFormat,
        preRefillFormat, postRefillFormat);
  }

  public void update(final Iterable<ItemViewModel> models) {
    // With notify turned off, clear and each add do not fire their own change events; the one
    // notifyDataSetChanged at the end redraws the list once.
    setNotifyOnChange(false);
    clear();
    for (final ItemViewModel model : models) {
      add(model);
    }
    setNotifyOnChange(true);
    notifyDataSetChanged();
  }

  public void setFastScrollIndex(IndexItem[] index) {
    mFastScrollIndex = index;
  }

  @Override
  public View getView(final int position, final View convertView, final ViewGroup parent) {
    View view = convertView;
    if (view == null) {
      view = mLayoutInflater.inflate(R.layout.list_item_schedule_item, parent, false);
      // The holder is built only when a view is inflated and is kept in the view's tag, so
      // recycled views skip this step; the formats are passed in service, collect, inventory
      // order.
      ViewHolder holder =
        new ViewHolder(mServiceFormat, mCollectFormat, mInventoryFormat,
          mPercentFillFormatter, view, this);
      view.setTag(holder);
    }
    ViewHolder holder = (ViewHolder) view.getTag();
    ItemViewModel itemViewModel = getItem(position);
    holder.updateWith(itemViewModel);
    // Each flag becomes VISIBLE or GONE, so a hidden field takes no space in the layout instead of
    // leaving a blank gap.
    int line1CodeVisibility = getLine1CodeVisibility(itemViewModel);
    int line1DescVisibility = getLine1DescVisibility(itemViewModel);
    int line2CodeVisibility = getLine2CodeVisibility(itemViewModel);
    int line2DescVisibility = getLine2DescVisibility(itemViewModel);
    holder.updateVisibility(line1CodeVisibility, line1DescVisibility, line2CodeVisibility,
                            line2DescVisibility);
    // Rows 0, 2, 4 and so on get the bg_odd_item color. The others clear their background with
    // resource 0, which matters because a recycled view may still carry the color from an earlier
    // row.
    if (position % 2 == 0) {
      view.setBackgroundColor(mOddColor);
    } else {
      view.setBackgroundResource(0);
    }
    return view;
  }

  private int getFieldVisibility(boolean visibility) {
    return visibility ? View.VISIBLE : View.GONE;
  }

  private int getLine1CodeVisibility(ItemViewModel itemViewModel) {
    return getFieldVisibility(itemViewModel.getLine1Visibility().isCodeVisible());
  }

  private int getLine1DescVisibility(ItemViewModel itemViewModel) {
    return getFieldVisibility(itemViewModel.getLine1Visibility().isDescVisible());
  }

  private int getLine2CodeVisibility(ItemViewModel itemViewModel) {
    return getFieldVisibility(itemViewModel.getLine2Visibility().isCodeVisible());
  }

  private int getLine2DescVisibility(ItemViewModel itemViewModel) {
    return getFieldVisibility(itemViewModel.getLine2Visibility().isDescVisible());
  }

  @Override
  public Object[] getSections() {
    return mFastScrollIndex;
  }

  /**
   * Section numbers past the end are clamped to the last section; with two sections, a request for
   * section 5 returns the start of section 1.
   */
  @Override
  public int getPositionForSection(int sectionIndex) {
    if (sectionIndex >= mFastScrollIndex.length) {
      return mFastScrollIndex[mFastScrollIndex.length - 1].getStart();
    } else {
      return mFastScrollIndex[sectionIndex].getStart();
    }
  }

  @Override
  public int getSectionForPosition(int position) {
    for (int i = 0; i < mFastScrollIndex.length; i++) {
      IndexItem item = mFastScrollIndex[i];
      if ((position >= item.getStart()) && (position <= item.getEnd())) {
        return i;
      }
    }
    return 0;
  }

  @Override
  public void expanded(ItemViewModel expandedViewModel) {
    for (int i = 0; i < getCount(); i++) {
      ItemViewModel itemViewModel = getItem(i);
      if (!expandedViewModel.equals(itemViewModel)) {
        itemViewModel.setCollapsed(true);
        notifyDataSetChanged();
      }
    }
  }
}
