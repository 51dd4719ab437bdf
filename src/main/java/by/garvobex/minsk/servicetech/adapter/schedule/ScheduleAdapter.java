/*
 * Keeps the full schedule and a derived list of the items on show. It rebuilds that list through
 * one path whenever the schedule, display rules or search text change: filter by rule fields,
 * scheduled flag and search text; sort with the rules; rebuild the fast-scroll index; then push
 * view models to the ItemAdapter. View models are produced lazily from the displayed list, so the
 * line visibility they carry comes from the rules current when the ItemAdapter reads them. Counts
 * are taken from the full schedule and do not apply the search text.
 */
package by.garvobex.minsk.servicetech.adapter.schedule;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.adapter.BubbleFormatting;
import by.garvobex.minsk.servicetech.adapter.DisplayRuleType;
import by.garvobex.minsk.servicetech.adapter.service.ItemAdapter;
import by.garvobex.minsk.servicetech.adapter.service.ItemViewModel;
import by.garvobex.minsk.servicetech.adapter.service.LineVisibility;
import by.garvobex.minsk.servicetech.data.entity.SchedulePreview;
import by.garvobex.minsk.servicetech.util.StringUtils;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class ScheduleAdapter implements ItemAdapterWrapper {

    /**
     * Displayed subset in display order; it is cleared and refilled in place, so the view returned
     * by getItems follows it.
     */
    private final List<SchedulePreview> mScheduleItemsToDisplay;
    /**
     * Whole schedule from the last update, neither filtered nor sorted by this class.
     */
    private final List<SchedulePreview> mScheduleItems;

    private final Function<SchedulePreview, ItemViewModel> VIEW_MODEL_TRANSFORM;

    private String mSearchString;
    /**
     * Starts as EMPTY_RULES, whose lookups all return the enabled EMPTY_RULE, so line visibility
     * gets true for both code and description, and items keep their update order until
     * setDisplayRules is called.
     */
    private DisplayRules mDisplayRules = DisplayRules.EMPTY_RULES;

    private ItemAdapter mAdapter;

    private ScheduleAdapter(final Context context, List<SchedulePreview> items) {
        VIEW_MODEL_TRANSFORM = new Function<SchedulePreview, ItemViewModel>() {
            @Nullable
            @Override
            public ItemViewModel apply(@Nullable SchedulePreview input) {
                assert input != null;
                return new ItemViewModel(
                        input.getLocation().getIdentity(),
                        input.getLocation().getCustomer().getIdentity(),
                        context.getString(R.string.schedule_item_cus_label),
                        getLine1Visibility(),
                        input.getLocation().getIdentity(),
                        context.getString(R.string.schedule_item_loc_label),
                        getLine2Visibility(),
                        input.getCollectInfo(),
                        input.getServiceInfo(),
                        input.getInventoryInfo(),
                        true
                );
            }
        };
        mScheduleItems = new ArrayList<>();
        // The given list becomes the display list and is later cleared and refilled; the public
        // constructor passes a fresh list, so nothing outside shares it.
        mScheduleItemsToDisplay = items;
        BubbleFormatting serviceFormat = new BubbleFormatting(
                context.getString(R.string.schedule_item_service_format),
                context.getString(R.string.list_item_loc_placeholder),
                context.getString(R.string.list_item_service_placeholder),
                context.getResources().getColor(R.color.bg_count_service),
                context.getResources().getColor(R.color.bg_count_disabled),
                context.getResources().getColor(R.color.bg_count_extra)
        );
        BubbleFormatting collectFormat = new BubbleFormatting(
                context.getString(R.string.schedule_item_collect_format),
                context.getString(R.string.list_item_loc_placeholder),
                context.getString(R.string.list_item_collect_placeholder),
                context.getResources().getColor(R.color.bg_count_collect),
                context.getResources().getColor(R.color.bg_count_disabled),
                context.getResources().getColor(R.color.bg_count_extra)
        );
        BubbleFormatting inventoryFormat = new BubbleFormatting(
                context.getString(R.string.schedule_item_inventory_format),
                context.getString(R.string.list_item_loc_placeholder),
                context.getString(R.string.list_item_inventory_placeholder),
                context.getResources().getColor(R.color.bg_count_inventory),
                context.getResources().getColor(R.color.bg_count_disabled),
                context.getResources().getColor(R.color.bg_count_extra)
        );
        mAdapter = new ItemAdapter(context, collectFormat, serviceFormat, inventoryFormat);
    }

    public ScheduleAdapter(Context context) {
        this(context, new ArrayList<SchedulePreview>());
    }

    /**
     * Location-line visibility follows whether the LOC_CODE and LOC_DESC rules are enabled;
     * getLine1Visibility does the same for the customer rules.
     */
    private LineVisibility getLine2Visibility() {
        return new LineVisibility(
                mDisplayRules.get(DisplayRuleType.LOC_CODE).isEnabled(),
                mDisplayRules.get(DisplayRuleType.LOC_DESC).isEnabled()
        );
    }

    private LineVisibility getLine1Visibility() {
        return new LineVisibility(
                mDisplayRules.get(DisplayRuleType.CUS_CODE).isEnabled(),
                mDisplayRules.get(DisplayRuleType.CUS_DESC).isEnabled()
        );
    }

    /**
     * Replaces the whole schedule, then rebuilds the displayed list with the current rules and
     * search text.
     */
    public void update(Iterable<SchedulePreview> schedule) {
        mScheduleItems.clear();
        Iterables.addAll(mScheduleItems, schedule);
        refillDisplayItems();
    }

    public void setDisplayRules(DisplayRules displayRules) {
        mDisplayRules = displayRules;
        refillDisplayItems();
    }

    public void resetSearchString() {
        // Clears the search without refilling, so the displayed list keeps the old search filter
        // until the next update, setDisplayRules or setSearchString call.
        mSearchString = null;
    }

    public void setSearchString(String searchString) {
        // Trimming turns a blank search into an empty one, which getSearchPredicate treats as no
        // search; a null argument throws NullPointerException.
        mSearchString = searchString.trim();
        refillDisplayItems();
    }

    /**
     * The order matters: filter first, then sort, then index the sorted list, so that index
     * positions match display positions.
     */
    private void refillDisplayItems() {
        mScheduleItemsToDisplay.clear();
        Iterables.addAll(mScheduleItemsToDisplay, Iterables.filter(mScheduleItems, getFilterPredicate()));
        // Collections.sort is stable, so items the rules tie, such as all items under EMPTY_RULES,
        // keep their schedule order.
        Collections.sort(mScheduleItemsToDisplay, mDisplayRules);
        mAdapter.setFastScrollIndex(mDisplayRules.getIndex(mScheduleItemsToDisplay));
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        mAdapter.update(Iterables.transform(mScheduleItemsToDisplay, VIEW_MODEL_TRANSFORM));
    }

    public int getScheduledCount() {
        // Counts scheduled items that pass the rule fields, regardless of the show-only-scheduled
        // flag and without the search text; for example, 10 items with 4 scheduled, all passing
        // the fields, give 4.
        Predicate<SchedulePreview> predicate = Predicates.and(mDisplayRules.getFieldFilter(), new Predicate<SchedulePreview>() {
            @Override
            public boolean apply(SchedulePreview input) {
                return input.isScheduled();
            }
        });
        return Iterables.size(Iterables.filter(mScheduleItems, predicate));
    }

    public int getAllCount() {
        return Iterables.size(Iterables.filter(mScheduleItems, mDisplayRules.getFieldFilter()));
    }

    private Predicate<SchedulePreview> getFilterPredicate() {
        List<Predicate<SchedulePreview>> predicates = new ArrayList<>(3);
        predicates.add(mDisplayRules.getFieldFilter());
        predicates.add(mDisplayRules.getScheduledFilter());
        predicates.add(getSearchPredicate());
        return Predicates.and(predicates);
    }

    private Predicate<SchedulePreview> getSearchPredicate() {
        // A null or empty search passes every item; otherwise an item passes when its location
        // code or description, or its customer code or description, contains the text, ignoring
        // case.
        return TextUtils.isEmpty(mSearchString) ? Predicates.<SchedulePreview>alwaysTrue() : new Predicate<SchedulePreview>() {
            @Override
            public boolean apply(SchedulePreview input) {
                String locCode = input.getLocation().getIdentity().getCode();
                String locDescription = input.getLocation().getIdentity().getDescription();
                String cusCode = input.getLocation().getCustomer().getIdentity().getCode();
                String cusDescription = input.getLocation().getCustomer().getIdentity().getDescription();
                return StringUtils.containsIgnoreCase(locCode, mSearchString)
                        || StringUtils.containsIgnoreCase(locDescription, mSearchString)
                        || StringUtils.containsIgnoreCase(cusCode, mSearchString)
                        || StringUtils.containsIgnoreCase(cusDescription, mSearchString);
            }
        };
    }

    public Collection<SchedulePreview> getItems() {
        // A read-only view of the displayed list, so it changes with each refill.
        return Collections.unmodifiableCollection(mScheduleItemsToDisplay);
    }

    @Override
    public ItemAdapter getAdapter() {
        return mAdapter;
    }

    public SchedulePreview get(int position) {
        return mScheduleItemsToDisplay.get(position);
    }

    @Override
    public int getCount() {
        // Uses getScheduledCount when only scheduled items are shown, so the count matches the
        // displayed items except for the search text.
        return mDisplayRules.showOnlyScheduled() ? getScheduledCount() : getAllCount();
    }
}
