/*
 * Shows one list item: two identity lines of label, code, separator and description, an optional
 * percent-fill marker, three count bubbles for service, collect and inventory work, and a "none"
 * bubble. The constructor binds the views through ButterKnife and listens for taps on the third
 * line. updateWith stores the item and redraws it through updateUI. A tap toggles the item's
 * collapsed flag; expanding it notifies the listener and posts a task that collapses the item
 * again after 5000 ms. The collapsed state is kept on the ItemViewModel, so it stays with the item
 * when this holder is rebound.
 */
package by.garvobex.minsk.servicetech.adapter;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.adapter.service.ItemViewModel;
import by.garvobex.minsk.servicetech.data.entity.Identity;
import by.garvobex.minsk.servicetech.data.entity.OperationInfo;
import by.garvobex.minsk.servicetech.util.PercentFillFormatter;
import by.garvobex.minsk.servicetech.util.UiUtils;

import java.text.MessageFormat;

/**
 * View holder class.
 */
public class ViewHolder implements View.OnClickListener {

  /**
   * The view fields are package-private so the injector in this package can assign them. They are
   * non-null once the constructor has run.
   */
  @InjectView(R.id.textViewPercentFill)
  TextView textViewPercentFill;

  @InjectView(R.id.textViewLine1Label)
  TextView textViewLine1Label;

  @InjectView(R.id.textViewLine1Code)
  TextView textViewLine1Code;

  @InjectView(R.id.textViewLine1Separator)
  TextView textViewLine1Separator;

  @InjectView(R.id.textViewLine1Description)
  TextView textViewLine1Description;

  @InjectView(R.id.textViewLocationLabel)
  TextView textViewLine2Label;

  @InjectView(R.id.textViewLine2Code)
  TextView textViewLine2Code;

  @InjectView(R.id.textViewLine2Separator)
  TextView textViewLine2Separator;

  @InjectView(R.id.textViewLine2Description)
  TextView textViewLine2Description;

  /**
   * Tapping this row toggles the item between collapsed and expanded; see onClick.
   */
  @InjectView(R.id.linearLayoutLine3)
  LinearLayout mLinearLayoutLine3;

  @InjectView(R.id.textViewNone)
  TextView textViewNone;

  @InjectView(R.id.textViewServiceCount)
  TextView textViewServiceCount;

  @InjectView(R.id.textViewServiceCountDetail)
  TextView textViewServiceCountDetail;

  @InjectView(R.id.textViewCollectCount)
  TextView textViewCollectCount;

  @InjectView(R.id.textViewCollectCountDetail)
  TextView textViewCollectCountDetail;

  @InjectView(R.id.textViewInventoryCount)
  TextView textViewInventoryCount;

  @InjectView(R.id.textViewInventoryCountDetail)
  TextView textViewInventoryCountDetail;

  // Pending task that collapses the bubbles, if any.
  private Runnable mAwaitingCollapse = null;

  /**
   * Each bubble kind has its own formatting, which supplies placeholders, colours and the detail
   * text pattern.
   */
  private final BubbleFormatting mServiceFormatting;

  private final BubbleFormatting mCollectFormatting;

  private final BubbleFormatting mInventoryFormatting;

  private final PercentFillFormatter mPercentFillFormatter;

  // Currently associated item.
  private ItemViewModel mItem;

  /**
   * Called with the current item every time a tap expands it.
   */
  private final OnExpandedListener mExpandListener;

  public ViewHolder(BubbleFormatting serviceFormatting, BubbleFormatting collectFormatting,
      BubbleFormatting inventoryFormatting,
      PercentFillFormatter percentFillFormatter, View view, OnExpandedListener expandListener) {
    mServiceFormatting = serviceFormatting;
    mCollectFormatting = collectFormatting;
    mInventoryFormatting = inventoryFormatting;
    mPercentFillFormatter = percentFillFormatter;
    mExpandListener = expandListener;
    // Binding must come before setOnClickListener, because mLinearLayoutLine3 is null until
    // ButterKnife fills it.
    ButterKnife.inject(this, view);
    mLinearLayoutLine3.setOnClickListener(this);
  }

  private void setCountInTextView(TextView textViewShort, TextView textViewDetail,
      BubbleFormatting format,
      OperationInfo info, boolean collapsed) {
    // The short bubble shows when work remains or the item is expanded. A collapsed item with
    // nothing remaining hides it.
    if (info.hasRemaining() || !collapsed) {
      textViewShort.setVisibility(View.VISIBLE);
      int color = format.getColor();
      // Example: scheduled 5 and completed 3 show "2". A result of 1 shows the single placeholder.
      // A result of 0 shows the zero placeholder, coloured with the extra colour if some work was
      // done and the disabled colour otherwise.
      int remaining = info.getScheduled() - info.getCompleted();
      if (remaining == 0) {
        textViewShort.setText(format.getZeroValuePlaceholder());
        if (info.isSomeWorkDone()) {
          color = format.getExtraColor();
        } else {
          color = format.getDisabledColor();
        }
      } else if (remaining == 1) {
        textViewShort.setText(format.getSingleValuePlaceholder());
      } else {
        textViewShort.setText(String.valueOf(remaining));
      }
      // mutate gives this view its own drawable state, so setColor does not recolour other views
      // that share the same background resource. The cast requires the background to be a
      // GradientDrawable.
      GradientDrawable drawable = (GradientDrawable) textViewShort.getBackground().mutate();
      drawable.setColor(color);
    } else {
      textViewShort.setVisibility(View.GONE);
    }

    // Detail text appears only when the item is expanded. In the pattern, {0} is completed, {1} is
    // scheduled and {2} is extra.
    if (collapsed) {
      textViewDetail.setVisibility(View.GONE);
    } else {
      textViewDetail.setVisibility(View.VISIBLE);
      textViewDetail.setText(
          MessageFormat.format(format.getDetailFormat(), info.getCompleted(),
              info.getScheduled(), info.getExtra()));
    }

  }

  /**
   * Fill Inventory Job Count Info.
   *
   * @param info Inventory operation Info.
   */
  private void setInventoryInfo(OperationInfo info, ItemViewModel item) {
    setCountInTextView(textViewInventoryCount, textViewInventoryCountDetail, mInventoryFormatting,
        info,
        item.isCollapsed());
  }

  /**
   * Fill Service Job Count Info.
   *
   * @param info Service operation Info.
   */
  private void setServiceInfo(OperationInfo info, ItemViewModel item) {
    setCountInTextView(textViewServiceCount, textViewServiceCountDetail, mServiceFormatting, info,
        item.isCollapsed());
  }

  /**
   * Fill Collect Job Count Info.
   *
   * @param info Collect operation Info.
   */
  private void setCollectInfo(OperationInfo info, ItemViewModel item) {
    setCountInTextView(textViewCollectCount, textViewCollectCountDetail, mCollectFormatting, info,
        item.isCollapsed());
  }

  /**
   * Hides separator and label if required.
   */
  private void hideLabelAndSeparator(View label, View code, View separator, View description) {
    // The separator needs both code and description to be showing; the label hides only when both
    // are gone. Example: code visible and description gone hides the separator but keeps the
    // label.
    if ((code.getVisibility() == View.GONE) || (description.getVisibility() == View.GONE)) {
      separator.setVisibility(View.GONE);
    } else {
      separator.setVisibility(View.VISIBLE);
    }

    if ((code.getVisibility() == View.GONE) && (description.getVisibility() == View.GONE)) {
      label.setVisibility(View.GONE);
    } else {
      label.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Reads everything from mItem, so updateWith must have run first. It is redrawn from updateWith,
   * onClick, collapse and the delayed collapse task.
   */
  private void updateUI() {
    String line1Label = mItem.getLine1Label();
    Identity line1Identity = mItem.getLine1Identity();
    String line2Label = mItem.getLine2Label();
    Identity line2Identity = mItem.getLine2Identity();
    OperationInfo serviceInfo = mItem.getServiceInfo();
    OperationInfo collectInfo = mItem.getCollectInfo();
    OperationInfo inventoryInfo = mItem.getInventoryInfo();

    // Setup percent-filled display.
    boolean isShowFilled = mItem.isShowFilledMarker() && mItem.getPercentFill().isPresent();
    textViewPercentFill.setVisibility(UiUtils.getVisibility(isShowFilled));
    if (isShowFilled) {
      textViewPercentFill
          .setText(mPercentFillFormatter.format(mItem.getPercentFill().get()));
    }

    // Texts are set whatever their visibility; updateVisibility decides which of them show.
    textViewLine1Label.setText(line1Label);
    textViewLine1Code.setText(line1Identity.getCode());
    textViewLine1Description.setText(line1Identity.getDescription());

    textViewLine2Label.setText(line2Label);
    textViewLine2Code.setText(line2Identity.getCode());
    textViewLine2Description.setText(line2Identity.getDescription());

    // Setup bubble indicators.
    setServiceInfo(serviceInfo, mItem);
    setCollectInfo(collectInfo, mItem);
    setInventoryInfo(inventoryInfo, mItem);

    // This is the same condition under which all three bubbles were just hidden, so the none
    // bubble takes their place. It uses the service formatting's colours for every operation kind.
    if (!serviceInfo.hasRemaining() && !collectInfo.hasRemaining() && !inventoryInfo.hasRemaining()
        && mItem.isCollapsed()) {
      textViewNone.setVisibility(View.VISIBLE);
      GradientDrawable gradientDrawable = (GradientDrawable) textViewNone.getBackground().mutate();
      if (!serviceInfo.isSomeWorkDone() && !collectInfo.isSomeWorkDone() && !inventoryInfo
          .isSomeWorkDone()) {
        gradientDrawable.setColor(mServiceFormatting.getDisabledColor());
      } else {
        gradientDrawable.setColor(mServiceFormatting.getExtraColor());
      }
    } else {
      textViewNone.setVisibility(View.GONE);
    }
  }

  /**
   * Updates visibility of the code and description views of both lines.
   *
   * @param line1CodeVisibility The visibility of the line 1 code.
   * @param line1DescVisibility The visibility of the line 1 description.
   * @param line2CodeVisibility The visibility of the line 2 code.
   * @param line2DescVisibility The visibility of the line 2 description.
   */
  public void updateVisibility(int line1CodeVisibility, int line1DescVisibility,
      int line2CodeVisibility,
      int line2DescVisibility) {
    // Code and description visibility must be set before hideLabelAndSeparator, which reads them.
    textViewLine1Code.setVisibility(line1CodeVisibility);
    textViewLine1Description.setVisibility(line1DescVisibility);
    hideLabelAndSeparator(textViewLine1Label, textViewLine1Code, textViewLine1Separator,
        textViewLine1Description);
    textViewLine2Code.setVisibility(line2CodeVisibility);
    textViewLine2Description.setVisibility(line2DescVisibility);
    hideLabelAndSeparator(textViewLine2Label, textViewLine2Code, textViewLine2Separator,
        textViewLine2Description);
  }

  /**
   * Updates view data based on {@link ItemViewModel} object.
   *
   * @param item The {@link ItemViewModel} used for update.
   */
  public void updateWith(ItemViewModel item) {
    // The item is stored before updateUI, which reads it.
    mItem = item;
    updateUI();
  }

  @Override
  public void onClick(View view) {
    // Only the change to expanded notifies the listener and starts the auto-collapse countdown.
    mItem.setCollapsed(!mItem.isCollapsed());
    if (!mItem.isCollapsed()) {
      reportExpanded();
      scheduleCollapse(view);
    }
    updateUI();
  }

  private void reportExpanded() {
    mExpandListener.expanded(mItem);
  }

  /**
   * Forces the item collapsed and redraws. Any posted collapse task stays queued.
   */
  public void collapse() {
    mItem.setCollapsed(true);
    updateUI();
  }

  private void scheduleCollapse(View view) {
    // Removing the previous task restarts the countdown, so only the latest tap's 5000 ms timer
    // runs.
    if (mAwaitingCollapse != null) {
      view.removeCallbacks(mAwaitingCollapse);
    }
    // The task captures the item in a final local. If the holder is rebound within the delay, the
    // original item is still collapsed, but the view is redrawn only while it still shows that
    // item.
    final ItemViewModel item = mItem;
    mAwaitingCollapse = new Runnable() {
      public void run() {
        item.setCollapsed(true);
        if (item == mItem) {
          updateUI();
        }
      }
    };
    view.postDelayed(mAwaitingCollapse, 5000);
  }
}
