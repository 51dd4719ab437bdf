/*
 * Feeds a RecyclerView with the columns of a vend visit for picking. update() stores the visit and
 * settings and copies the visit's columns into mOriginal. Setters for the value filter, product
 * family filter, search text and sort order each store their choice. Each then rebuilds
 * mItemsToDisplay by filtering mOriginal, sorting the result and redrawing all rows. Each bound
 * row gets a fresh ColumnEditProxy that receives typed estimate and actual values and calls back
 * to redraw the row. Tapping the product posts a ColumnClickEvent on the injected Bus.
 */
package by.garvobex.minsk.servicetech.adapter.picklist;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.activity.transport.ColumnEditModel;
import by.garvobex.minsk.servicetech.activity.transport.VendVisitEditModel;
import by.garvobex.minsk.servicetech.data.entity.Identity;
import by.garvobex.minsk.servicetech.data.entity.Settings;
import by.garvobex.minsk.servicetech.fragment.ColumnEditProxy;
import by.garvobex.minsk.servicetech.injection.Injector;
import by.garvobex.minsk.servicetech.util.StringUtils;
import by.garvobex.minsk.servicetech.util.UiUtils;
import by.garvobex.minsk.servicetech.view.DecimalInputFilter;

import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Iterables;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

public class ColumnPicklistAdapter extends RecyclerView.Adapter<ColumnPicklistAdapter.ViewHolder>
{
    /**
     * Set by Injector in the constructor; used only to post ColumnClickEvent from rows.
     */
    @Inject
    Bus mBus;

    private final LayoutInflater mInflater;
    /**
     * Full column list of the last visit given to update(); the filters never change it.
     */
    private final List<ColumnEditModel> mOriginal;
    /**
     * Filtered and sorted subset of mOriginal that adapter positions refer to; rebuilt wholesale
     * by refillItemsToDisplay.
     */
    private final List<ColumnEditModel> mItemsToDisplay;
    /**
     * Null until update(), but no row is bound before then because the display list starts empty.
     */
    private Settings mSettings;
    private VendVisitEditModel mVvs;
    /**
     * Default state shows every column: value filter ALL, no product family, empty search text,
     * sorted by DESCRIPTION_ASC.
     */
    private ValueFilter mValueFilter = ValueFilter.ALL;
    private Optional<Identity> mPdfFilter = Optional.absent();
    private String mFilterText = "";
    private ColumnComparator mColumnComparator = ColumnComparator.of(ColumnSortOrder.DESCRIPTION_ASC);

    public ColumnPicklistAdapter(Context context)
    {
        // Injection runs first so mBus is set before any row can post a click.
        Injector.getComponent().inject(this);
        mInflater = LayoutInflater.from(context);
        mOriginal = new ArrayList<>();
        mItemsToDisplay = new ArrayList<>();
    }

    @Override
    public int getItemCount()
    {
        return mItemsToDisplay.size();
    }

    public ColumnEditModel getItem(int position)
    {
        return mItemsToDisplay.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Ids equal positions, so an item's id changes whenever filtering or sorting moves it.
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        View view = mInflater.inflate(R.layout.list_item_picklist_column, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position)
    {
        viewHolder.update(getItem(position));
    }

    public void update(VendVisitEditModel vvs, Settings settings)
    {
        mSettings = settings;
        mVvs = vvs;
        // Clearing first means a second update() replaces rows instead of duplicating them; the
        // list holds vvs.getColumns() as it was at this call.
        mOriginal.clear();
        mOriginal.addAll(vvs.getColumns());
        refillItemsToDisplay();
    }

    /**
     * Non-static, so each holder reads the adapter's mVvs, mSettings, mBus and getItemCount().
     */
    class ViewHolder extends RecyclerView.ViewHolder implements ColumnEditProxy.ModelCorrectedListener
    {
        @InjectView(R.id.textViewColumnDesc) TextView mTextViewColumnDesc;
        @InjectView(R.id.textViewProduct) TextView mTextViewProduct;
        @InjectView(R.id.editTextEstimate) EditText mEditTextEstimate;
        @InjectView(R.id.editTextActual) EditText mEditTextActual;
        @InjectView(R.id.divider) View mDivider;
        private ColumnEditProxy mEditProxy;
        private ColumnEditModel mItem;
        private Context mContext;

        public ViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.inject(this, itemView);
            mContext = itemView.getContext();
            // Only the actual field gets this input filter; the estimate field has none.
            InputFilter[] filters = {new DecimalInputFilter(5, 0)};
            mEditTextActual.setFilters(filters);
        }

        public void update(ColumnEditModel item)
        {
            mItem = item;
            // A new proxy on each bind keeps a recycled holder from editing its previous item; the
            // holder registers itself for the proxy's model-corrected callback.
            mEditProxy = new ColumnEditProxy(item, mContext, mVvs.isPrekit(), mVvs.getLimitPolicy(), mSettings);
            mEditProxy.setModelCorrectedListener(this);
            // The flag is false only for the last row, e.g. position 4 of 5 items, so that row's
            // divider visibility differs from the others.
            mDivider.setVisibility(UiUtils.getVisibility(getItemCount() - 1 != getAdapterPosition()));
            fillUIFromModel();

        }

        private void fillUIFromModel()
        {
            // The lock brackets the writes below, because each setText on the edit fields fires
            // the text watchers that call into this proxy.
            mEditProxy.setLocked(true);
            mTextViewColumnDesc.setText(mItem.getName());
            mTextViewProduct.setText(mItem.getProduct().getIdentity().getDescription());
            // Absent estimate or added values are shown as 0.
            UiUtils.setTextWithEndSelection(mEditTextEstimate, mItem.getEstimate().or(0).toString());
            UiUtils.setTextWithEndSelection(mEditTextActual, mItem.getAdded().or(0).toString());
            int imeOptions;
            // The last row's actual field offers Done on the keyboard, every other row's offers
            // Next.
            if (getAdapterPosition() == getItemCount() - 1)
            {
                imeOptions = EditorInfo.IME_ACTION_DONE;
            }
            else
            {
                imeOptions = EditorInfo.IME_ACTION_NEXT;
            }
            mEditTextActual.setImeOptions(imeOptions);
            // A locked visit disables only the actual field and the product view; the estimate
            // field's enabled state is left alone.
            if (mVvs.isLocked())
            {
                mEditTextActual.setEnabled(false);
                mTextViewProduct.setEnabled(false);
            }
            else
            {
                mEditTextActual.setEnabled(true);
                mTextViewProduct.setEnabled(true);
            }
            mEditProxy.setLocked(false);
            // Rows at positions 0, 2, 4 get the bg_odd_item color; the rest have the background
            // cleared, so a recycled view does not keep a color from its old position.
            if (getAdapterPosition() % 2 == 0)
            {
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.bg_odd_item));
            }
            else
            {
                itemView.setBackgroundResource(0);
            }
        }

        @OnClick(R.id.textViewProduct)
        public void onProductClick()
        {
            // Sends the item's row and column on the bus; what happens next is up to the bus
            // subscribers.
            mBus.post(new ColumnClickEvent(mItem.getRow(), mItem.getColumn()));
        }


        @OnTextChanged(R.id.editTextEstimate)
        public void onEstimateChanged(CharSequence text)
        {
            // Watchers can fire before the first bind, when no proxy exists yet; such text is
            // ignored.
            if (mEditProxy != null)
            {
                Optional<Integer> value = StringUtils.parseIntegerOrAbsent(text.toString());
                mEditProxy.changeInventory(value);
            }
        }

        @OnTextChanged(R.id.editTextActual)
        public void onActualChanged(CharSequence text)
        {
            if (mEditProxy != null)
            {
                Optional<Integer> value = StringUtils.parseIntegerOrAbsent(text.toString());
                mEditProxy.changeAdded(value);
            }
        }

        /**
         * Called by the proxy after it corrects the model; redraws the whole row from mItem, again
         * inside the proxy lock.
         */
        @Override
        public void onModelChanged()
        {
            fillUIFromModel();
        }
    }

    /**
     * Each setter stores its choice and rebuilds at once, so the final list does not depend on the
     * order of setter calls.
     */
    public void setValueFilter(ValueFilter valueFilter)
    {
        mValueFilter = valueFilter;
        refillItemsToDisplay();
    }

    /**
     * Filters always start from mOriginal, so they combine rather than narrow earlier results.
     * Collections.sort is stable, so rows the comparator ties keep their mOriginal order.
     */
    private void refillItemsToDisplay()
    {
        mItemsToDisplay.clear();
        Iterables.addAll(mItemsToDisplay, FluentIterable.from(mOriginal).filter(getFilter()));
        Collections.sort(mItemsToDisplay, new Comparator<ColumnEditModel>()
        {
            @Override
            public int compare(ColumnEditModel lhs, ColumnEditModel rhs)
            {
                return mColumnComparator.compare(lhs, rhs);
            }
        });
        // Full refresh: every visible row is rebound and gets a new proxy.
        notifyDataSetChanged();
    }

    private Predicate<ColumnEditModel> getValuePredicate()
    {
        return new Predicate<ColumnEditModel>()
        {
            @Override
            public boolean apply(ColumnEditModel input)
            {
                // Only the two NON_ZERO modes reject rows. An absent value counts as 0, so a
                // column with no added quantity is hidden under NON_ZERO_ACTUAL.
                if (mValueFilter == ValueFilter.NON_ZERO_ACTUAL)
                {
                    int actual = input.getAdded().or(0);
                    if (actual == 0)
                    {
                        return false;
                    }
                }
                if (mValueFilter == ValueFilter.NON_ZERO_ESTIMATE)
                {
                    int estimate = input.getEstimate().or(0);
                    if (estimate == 0)
                    {
                        return false;
                    }
                }
                return true;
            }
        };
    }

    private Predicate<ColumnEditModel> getPdfPredicate()
    {
        return new Predicate<ColumnEditModel>()
        {
            @Override
            public boolean apply(ColumnEditModel input)
            {
                // Without a product family filter every row passes; otherwise the product family's
                // identity must equal the chosen identity.
                return !mPdfFilter.isPresent() || input.getProduct().getProductFamily().getIdentity().equals(mPdfFilter.get());
            }
        };
    }

    private Predicate<ColumnEditModel> getTextPredicate()
    {
        // Null or empty text skips the search. Otherwise a row passes if its name or product
        // description contains the text ignoring case, or if any product barcode satisfies
        // equalsTrimIgnoreCase against it.
        return TextUtils.isEmpty(mFilterText) ? Predicates.<ColumnEditModel>alwaysTrue() : Predicates.or(getNamePredicate(), getProductPredicate(), getBarcodePredicate());
    }

    private Predicate<ColumnEditModel> getNamePredicate()
    {
        return new Predicate<ColumnEditModel>()
        {
            @Override
            public boolean apply(ColumnEditModel input)
            {
                return StringUtils.containsIgnoreCase(input.getName(), mFilterText);
            }
        };
    }

    private Predicate<ColumnEditModel> getProductPredicate()
    {
        return new Predicate<ColumnEditModel>()
        {
            @Override
            public boolean apply(ColumnEditModel input)
            {
                Identity identity = input.getProduct().getIdentity();
                return StringUtils.containsIgnoreCase(identity.getDescription(), mFilterText);
            }
        };
    }

    private Predicate<ColumnEditModel> getBarcodePredicate()
    {
        return new Predicate<ColumnEditModel>()
        {
            @Override
            public boolean apply(ColumnEditModel input)
            {
                return FluentIterable.from(input.getProduct().getBarcodes()).anyMatch(new Predicate<String>()
                {
                    @Override
                    public boolean apply(String input)
                    {
                        return StringUtils.equalsTrimIgnoreCase(input,mFilterText);
                    }
                });
            }
        };
    }


    /**
     * A row must pass all three predicates. Each predicate reads the adapter fields when applied,
     * so it sees the filter state current at that moment.
     */
    private Predicate<ColumnEditModel> getFilter()
    {
        ArrayList<Predicate<ColumnEditModel>> predicates = new ArrayList<>(3);
        predicates.add(getValuePredicate());
        predicates.add(getPdfPredicate());
        predicates.add(getTextPredicate());
        return Predicates.and(predicates);
    }

    /**
     * Passing absent removes the product family filter.
     */
    public void setPdfFilter(Optional<Identity> pdfIdentity)
    {
        this.mPdfFilter = pdfIdentity;
        refillItemsToDisplay();
    }



    public void setFilterText(String filterText)
    {
        this.mFilterText = filterText;
        refillItemsToDisplay();
    }

    /**
     * Replaces the comparator and rebuilds the list so the new order applies to the current
     * filtered rows.
     */
    public void setProductOrder(ColumnSortOrder columnSortOrder)
    {
        mColumnComparator = ColumnComparator.of(columnSortOrder);
        refillItemsToDisplay();
    }

    /**
     * Carries the tapped item's row and column; as an inner class, each instance also holds a
     * reference to its adapter.
     */
    public class ColumnClickEvent
    {
        private final int mRow;
        private final int mColumn;

        public ColumnClickEvent(int row, int column)
        {
            mRow = row;
            mColumn = column;
        }

        public int getRow()
        {
            return mRow;
        }

        public int getColumn()
        {
            return mColumn;
        }
    }
}
