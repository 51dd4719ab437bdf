/*
 * RecyclerView adapter that shows picklist summaries after filtering and sorting them. mOriginal
 * holds the full list. update, setProductOrder, setPdfFilter, setFilterText and setValueFilter
 * each change one piece of state and then call refillItemsToDisplay. That method rebuilds
 * mItemsToDisplay from mOriginal through the combined filter, sorts it by product and notifies a
 * full data change. All positions used for counting and binding refer to the filtered list.
 */
package by.garvobex.minsk.servicetech.adapter.picklist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.data.entity.Identity;
import by.garvobex.minsk.servicetech.data.entity.Product;
import by.garvobex.minsk.servicetech.util.StringUtils;
import by.garvobex.minsk.servicetech.util.UiUtils;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SummaryPicklistAdapter extends RecyclerView.Adapter<SummaryPicklistAdapter.ViewHolder> {

    private final LayoutInflater mInflater;
    /**
     * Positions index into this filtered and sorted copy; the field is final, so it is cleared and
     * refilled in place.
     */
    private final ArrayList<PicklistSummary> mItemsToDisplay;
    private List<PicklistSummary> mOriginal;
    /**
     * Absent means rows are not restricted by product family.
     */
    private Optional<Identity> mPdfFilter = Optional.absent();
    /**
     * Empty text disables text matching.
     */
    private String mFilterText = "";
    /**
     * Starts as null, which is neither NON_ZERO value, so every row passes the value checks until
     * a filter is set.
     */
    private ValueFilter mValueFilter;
    private ProductComparator mProductComparator = ProductComparator.of(ColumnSortOrder.DESCRIPTION_ASC);

    public SummaryPicklistAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mOriginal = new ArrayList<>();
        mItemsToDisplay = new ArrayList<>();
    }

    public void update(List<PicklistSummary> picklistSummaries) {
        // The elements are copied into the adapter's own list, so later changes to the caller's
        // list do not reach the adapter.
        mOriginal.clear();
        mOriginal.addAll(picklistSummaries);

        refillItemsToDisplay();
    }

    public void setProductOrder(ColumnSortOrder sortOrder) {
        mProductComparator = ProductComparator.of(sortOrder);

        refillItemsToDisplay();
    }

    private void refillItemsToDisplay() {
        mItemsToDisplay.clear();
        // The predicate is built again on each refill because getTextPredicate decides at build
        // time whether text matching applies.
        Iterables.addAll(mItemsToDisplay, FluentIterable.from(mOriginal).filter(getFilter()));
        // Collections.sort is stable, so rows whose sort field is equal keep their order from
        // mOriginal.
        Collections.sort(mItemsToDisplay, new Comparator<PicklistSummary>() {
            @Override
            public int compare(PicklistSummary lhs, PicklistSummary rhs) {
                return mProductComparator.compare(lhs.getProduct(), rhs.getProduct());
            }
        });
        // Signals a full refresh, so item-level change animations are not used.
        notifyDataSetChanged();
    }

    @NonNull
    private Predicate<? super PicklistSummary> getFilter() {
        return Predicates.and(new Predicate<PicklistSummary>() {
            @Override
            public boolean apply(@Nullable final PicklistSummary input) {
                assert input != null;
                // All three conditions must hold. For example, with NON_ZERO_ACTUAL, a row with
                // actual 0 and estimate 5 is dropped, while with NON_ZERO_ESTIMATE the same row is
                // kept.
                return (!mPdfFilter.isPresent() || input.getProduct().getProductFamily().getIdentity().equals(mPdfFilter.get()))
                        && (mValueFilter != ValueFilter.NON_ZERO_ACTUAL || input.getActual() != 0)
                        && (mValueFilter != ValueFilter.NON_ZERO_ESTIMATE || input.getEstimate() != 0);
            }
        }, getTextPredicate());
    }

    private Predicate<PicklistSummary> getTextPredicate() {
        // With text present, a row matches if its description contains the text or any of its
        // barcodes equals it, through the StringUtils helpers.
        return TextUtils.isEmpty(mFilterText) ? Predicates.<PicklistSummary>alwaysTrue() : Predicates.or(getProductPredicate(), getBarcodePredicate());
    }

    private Predicate<PicklistSummary> getProductPredicate() {
        // Composes a test on Product with an extractor, so the description check can run on a
        // PicklistSummary.
        return Predicates.compose(new Predicate<Product>() {
            @Override
            public boolean apply(@Nullable Product input) {
                assert input != null;

                return StringUtils.containsIgnoreCase(input.getIdentity().getDescription(), mFilterText);
            }
        }, new Function<PicklistSummary, Product>() {
            @Override
            @NonNull
            public Product apply(@Nullable PicklistSummary input) {
                assert input != null;
                return input.getProduct();
            }
        });
    }

    private Predicate<PicklistSummary> getBarcodePredicate() {
        return Predicates.compose(new Predicate<Iterable<String>>() {
            @Override
            public boolean apply(Iterable<String> input) {
                // Returns true on the first matching barcode; an empty barcode list yields false.
                return FluentIterable.from(input).anyMatch(new Predicate<String>() {
                    @Override
                    public boolean apply(@Nullable String input) {
                        return StringUtils.equalsTrimIgnoreCase(input, mFilterText);
                    }
                });
            }
        }, new Function<PicklistSummary, Iterable<String>>() {
            @Override
            @NonNull
            public Iterable<String> apply(@Nullable PicklistSummary input) {
                assert input != null;
                return input.getProduct().getBarcodes();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItemsToDisplay.size();
    }

    public PicklistSummary getItem(int position) {
        return mItemsToDisplay.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in the current filtered list, so the same row can get a different id
        // after a refill.
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.list_item_picklist_summary, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position indexes mItemsToDisplay, not mOriginal.
        holder.update(getItem(position));
    }

    public void setPdfFilter(Optional<Identity> pdfFilter) {
        mPdfFilter = pdfFilter;
        refillItemsToDisplay();
    }

    public void setFilterText(String filterText) {
        // TextUtils.isEmpty treats both null and "" as empty, so either value turns text filtering
        // off.
        mFilterText = filterText;
        refillItemsToDisplay();
    }

    public void setValueFilter(ValueFilter valueFilter) {
        mValueFilter = valueFilter;
        refillItemsToDisplay();
    }

    /**
     * Declared as an inner class, so update can call the enclosing adapter's getItemCount.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.textViewProduct)
        TextView mTextViewProduct;

        @InjectView(R.id.textViewEstimate)
        TextView mTextViewEstimate;

        @InjectView(R.id.textViewActual)
        TextView mTextViewActual;

        @InjectView(R.id.divider)
        View mDivider;

        public ViewHolder(View view) {
            super(view);
            // Fills the four annotated fields from the view; this must happen before update uses
            // them.
            ButterKnife.inject(this, view);
        }

        public void update(PicklistSummary item) {
            mTextViewProduct.setText(item.getProduct().getIdentity().getDescription());
            mTextViewActual.setText(String.valueOf(item.getActual()));
            mTextViewEstimate.setText(String.valueOf(item.getEstimate()));

            // The condition is false only on the last row (with 5 items, at position 4), so the
            // divider appears between rows but not after the final one.
            mDivider.setVisibility(UiUtils.getVisibility(getItemCount() - 1 != getAdapterPosition()));

            // Even positions get the bg_odd_item colour. Odd positions clear the background with
            // resource 0, because holders are reused and a recycled row would otherwise keep the
            // colour.
            if (getAdapterPosition() % 2 == 0) {
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.bg_odd_item));
            } else {
                itemView.setBackgroundResource(0);
            }
        }
    }
}
