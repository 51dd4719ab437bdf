/*
 * Keeps the full list of service points and rebuilds a filtered, sorted view whenever the points,
 * display rules or search text change. Each rebuild keeps points that pass the enabled field
 * rules, the scheduled filter and the search text. It then sorts them by the rules, builds the
 * fast-scroll index from the sorted list and pushes view models to the item adapter. The counts
 * use the full list with the field and scheduled filters but ignore the search text.
 */
package by.garvobex.minsk.servicetech.adapter.location;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.adapter.BubbleFormatting;
import by.garvobex.minsk.servicetech.adapter.DisplayRuleType;
import by.garvobex.minsk.servicetech.adapter.schedule.ItemAdapterWrapper;
import by.garvobex.minsk.servicetech.adapter.service.ItemAdapter;
import by.garvobex.minsk.servicetech.adapter.service.ItemViewModel;
import by.garvobex.minsk.servicetech.adapter.service.LineVisibility;
import by.garvobex.minsk.servicetech.data.entity.Identity;
import by.garvobex.minsk.servicetech.data.entity.OperationInfo;
import by.garvobex.minsk.servicetech.data.entity.PointOfSale;
import by.garvobex.minsk.servicetech.data.entity.ServiceSummary;
import by.garvobex.minsk.servicetech.data.entity.VendVisit;
import by.garvobex.minsk.servicetech.util.PercentFillCalculator;
import by.garvobex.minsk.servicetech.util.StringUtils;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Wraps an ItemAdapter, which holds the display side, while this class owns filtering and
 * ordering.
 */
public class LocationAdapter implements ItemAdapterWrapper {

  /**
   * Every point from the last update, before any filtering.
   */
  private final List<ServicePoint> mItems;

  /**
   * The same list object given to the constructor, cleared and refilled on each rebuild, so
   * positions from get follow the current filtered order.
   */
  private final List<ServicePoint> mItemsToDisplay;
  /**
   * Reads mDisplayRules when it runs, so line visibility follows the rules in place at that
   * moment.
   */
  private final Function<ServicePoint, ItemViewModel> VIEW_MODEL_TRANSFORM;
  private final ItemAdapter mAdapter;

  /**
   * Null or empty means no search limit.
   */
  private String mSearchString;
  /**
   * Starts as the empty rules, so everything shows unsorted until setDisplayRules is called.
   */
  public DisplayRules mDisplayRules = DisplayRules.EMPTY_RULES;

  private LocationAdapter(final Context context, List<ServicePoint> objects) {
    VIEW_MODEL_TRANSFORM = new Function<ServicePoint, ItemViewModel>() {
      @Nullable
      @Override
      public ItemViewModel apply(ServicePoint input) {
        final PointOfSale pointOfSale = input.getPointOfSale();
        final Optional<ServiceSummary> serviceSummary = input.getServiceSummary();
        final Optional<Integer> percentFill = PercentFillCalculator.calculate(input);
        // The filled marker needs a visit that exists, is not virtual, and was either serviced or
        // collected.
        boolean isShowFilledMarker = input.getVendVisit().isPresent()
            && !input.getVendVisit().get().isVirtual()
            && (input.getVendVisit().get().isServiced() || input.getVendVisit().get().isCollected());
        return new ItemViewModel(
            pointOfSale.getIdentity(),
            pointOfSale.getIdentity(),
            context.getString(R.string.list_item_pos_label),
            getLine1Visibility(),
            pointOfSale.getVendingEquipment().getIdentity(),
            context.getString(R.string.list_item_veq_label),
            getLine2Visibility(),
            getOperationInfo(pointOfSale.isNeedCollect(),
                serviceSummary.isPresent() && serviceSummary.get().isCollected()),
            getOperationInfo(pointOfSale.isNeedService(),
                serviceSummary.isPresent() && serviceSummary.get().isServiced()),
            getOperationInfo(pointOfSale.isNeedInventory(),
                serviceSummary.isPresent() && serviceSummary.get().isInventoried()),
            true,
            percentFill,
            isShowFilledMarker);
      }
    };
    mItems = new ArrayList<>();
    mItemsToDisplay = objects;
    // Each bubble uses its own label and color but shares the disabled and extra colors with the
    // others. The same placeholder text is passed twice.
    BubbleFormatting serviceFormat = new BubbleFormatting(
        context.getString(R.string.schedule_item_service_label),
        context.getString(R.string.list_item_service_placeholder),
        context.getString(R.string.list_item_service_placeholder),
        context.getResources().getColor(R.color.bg_count_service),
        context.getResources().getColor(R.color.bg_count_disabled),
        context.getResources().getColor(R.color.bg_count_extra));

    BubbleFormatting collectFormat = new BubbleFormatting(
        context.getString(R.string.schedule_item_collect_label),
        context.getString(R.string.list_item_collect_placeholder),
        context.getString(R.string.list_item_collect_placeholder),
        context.getResources().getColor(R.color.bg_count_collect),
        context.getResources().getColor(R.color.bg_count_disabled),
        context.getResources().getColor(R.color.bg_count_extra));

    BubbleFormatting inventoryFormat = new BubbleFormatting(
        context.getString(R.string.schedule_item_inventory_label),
        context.getString(R.string.list_item_inventory_placeholder),
        context.getString(R.string.list_item_inventory_placeholder),
        context.getResources().getColor(R.color.bg_count_inventory),
        context.getResources().getColor(R.color.bg_count_disabled),
        context.getResources().getColor(R.color.bg_count_extra));

    // Formats go in collect, service, inventory order, which differs from the order in which they
    // are built above.
    mAdapter = new ItemAdapter(context, collectFormat, serviceFormat, inventoryFormat);
  }

  public LocationAdapter(Context context) {
    this(context, new ArrayList<ServicePoint>());
  }

  /**
   * Encodes one operation as three 0/1 counts. Scheduled and performed gives (1, 1, 0), scheduled
   * only gives (0, 1, 0), performed without being scheduled gives (0, 0, 1), and neither gives (0,
   * 0, 0).
   */
  private OperationInfo getOperationInfo(boolean scheduled, boolean performed) {
    return new OperationInfo(performed && scheduled ? 1 : 0, scheduled ? 1 : 0,
        !scheduled && performed ? 1 : 0);
  }

  /**
   * The second line shows equipment code and description, each only if its rule is enabled.
   */
  private LineVisibility getLine2Visibility() {
    return new LineVisibility(
        mDisplayRules.getRuleByType(DisplayRuleType.VEQ_CODE).isEnabled(),
        mDisplayRules.getRuleByType(DisplayRuleType.VEQ_DESC).isEnabled());
  }

  /**
   * The first line shows point-of-sale code and description, each only if its rule is enabled.
   */
  private LineVisibility getLine1Visibility() {
    return new LineVisibility(
        mDisplayRules.getRuleByType(DisplayRuleType.POS_CODE).isEnabled(),
        mDisplayRules.getRuleByType(DisplayRuleType.POS_DESC).isEnabled());
  }

  /**
   * Replaces the whole list, then rebuilds the view from it.
   */
  public void update(Iterable<ServicePoint> pointsOfSale) {
    mItems.clear();
    Iterables.addAll(mItems, pointsOfSale);
    refillDisplayItems();
  }

  public void setDisplayRules(DisplayRules displayRules) {
    this.mDisplayRules = displayRules;
    refillDisplayItems();
  }

  private void refillDisplayItems() {
    // The order matters: filter, then sort, then index. getIndex needs sorted items to group
    // letters, and the adapter gets the index before the new models.
    mItemsToDisplay.clear();
    Iterables.addAll(mItemsToDisplay, FluentIterable.from(mItems).filter(getFilterPredicate()));
    Collections.sort(mItemsToDisplay, mDisplayRules);
    mAdapter.setFastScrollIndex(mDisplayRules.getIndex(mItemsToDisplay));
    notifyDataSetChanged();
  }

  private void notifyDataSetChanged() {
    // Iterables.transform gives a lazy view, so each view model is built when the adapter
    // iterates, using the rules in place then.
    mAdapter.update(Iterables.transform(mItemsToDisplay, VIEW_MODEL_TRANSFORM));
  }

  private Predicate<ServicePoint> getFilterPredicate() {
    // A point must pass all three: the field rules, the scheduled filter and the search text.
    List<Predicate<ServicePoint>> predicates = new ArrayList<>(3);
    predicates.add(getFieldPredicate());
    predicates.add(getScheduledPredicate());
    predicates.add(getSearchPredicate());
    return Predicates.and(predicates);
  }

  private Predicate<ServicePoint> getFieldPredicate() {
    return new Predicate<ServicePoint>() {
      @Override
      public boolean apply(@Nullable ServicePoint input) {
        assert input != null;
        // The field filter is rebuilt from mDisplayRules on each call, so a rules change takes
        // effect without rebuilding this predicate.
        return mDisplayRules.getFieldFilter().apply(input.getPointOfSale());
      }
    };
  }

  private Predicate<ServicePoint> getScheduledPredicate() {
    return new Predicate<ServicePoint>() {
      @Override
      public boolean apply(@Nullable ServicePoint input) {
        assert input != null;
        return mDisplayRules.getScheduledFilter().apply(input.getPointOfSale());
      }
    };
  }

  private Predicate<ServicePoint> getSearchPredicate() {
    // A match in any one of the five fields is enough. For example, the search text "45" matches a
    // point whose equipment serial contains "45", even if its codes and descriptions do not.
    return TextUtils.isEmpty(mSearchString) ? Predicates.<ServicePoint>alwaysTrue() :
        new Predicate<ServicePoint>() {
          @Override
          public boolean apply(ServicePoint sp) {
            PointOfSale pos = sp.getPointOfSale();
            Identity posIdentity = pos.getIdentity();
            String posCode = posIdentity.getCode();
            String posDesc = posIdentity.getDescription();

            Identity veqIdentity = pos.getVendingEquipment().getIdentity();
            String veqCode = veqIdentity.getCode();
            String veqDesc = veqIdentity.getDescription();
            String serialNumber = pos.getVendingEquipment().getSerialNumber();
            return StringUtils.containsIgnoreCase(posCode, mSearchString) ||
                StringUtils.containsIgnoreCase(posDesc, mSearchString) ||
                StringUtils.containsIgnoreCase(veqCode, mSearchString) ||
                StringUtils.containsIgnoreCase(veqDesc, mSearchString) ||
                StringUtils.containsIgnoreCase(serialNumber, mSearchString);
          }
        };
  }

  public void setSearchString(String searchString) {
    mSearchString = searchString;
    refillDisplayItems();
  }

  public List<ServicePoint> getItems() {
    // A read-only view of the live list, so callers see later rebuilds but cannot change the list.
    return Collections.unmodifiableList(mItemsToDisplay);
  }

  /**
   * Counts from the full list and ignores the search text, so the number can be larger than the
   * number of displayed items.
   */
  public int getScheduledCount() {
    Predicate<ServicePoint> predicate = Predicates.and(getFieldPredicate(), getScheduledPredicate());
    return Iterables.size(Iterables.filter(mItems, predicate));
  }

  public int getAllCount() {
    // Also ignores the scheduled filter and search text, so it counts every point that passes the
    // field rules.
    return Iterables.size(Iterables.filter(mItems, getFieldPredicate()));
  }

  @Override
  public int getCount() {
    // Picks the scheduled or all count based on the rules. Neither count applies the search text.
    return mDisplayRules.showOnlyScheduled() ? getScheduledCount() : getAllCount();
  }

  @Override
  public ItemAdapter getAdapter() {
    return mAdapter;
  }

  public ServicePoint get(int position) {
    // The position indexes into the filtered, sorted list, not into the full list from update.
    return mItemsToDisplay.get(position);
  }
}
