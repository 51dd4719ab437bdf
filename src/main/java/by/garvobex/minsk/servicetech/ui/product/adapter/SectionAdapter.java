/*
 * Supplies adapter-style logic for one shelf's sections. It counts items, reports each section's
 * grid span, inflates a card per item and binds a Section's values into that card. update sets the
 * shelf, and every bind reads it. The review-mode flag and the picture config are shared fields
 * that every holder reads when it binds or is clicked. A holder's click publishes a (shelf
 * position, item position) pair to the shared selection subject, but only outside review mode and
 * only for a section that matched the filter when last bound. The percent-fill formatter is
 * created once and reused.
 */
package by.garvobex.minsk.servicetech.ui.product.adapter;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.data.entity.Product;
import by.garvobex.minsk.servicetech.data.main.ProductPictureLoader;
import by.garvobex.minsk.servicetech.data.view.ProductPictureConfig;
import by.garvobex.minsk.servicetech.ui.product.model.Section;
import by.garvobex.minsk.servicetech.ui.product.model.Shelf;
import by.garvobex.minsk.servicetech.util.PercentFillFormatter;
import by.garvobex.minsk.servicetech.util.PriceUtils;

import com.google.common.base.Optional;

import rx.subjects.PublishSubject;

class SectionAdapter {
    /**
     * Receives (shelfAdapterPosition, adapterPosition) pairs from holder clicks; whoever supplied
     * the subject does the subscribing.
     */
    private final PublishSubject<Pair<Integer, Integer>> selectionSubject;
    private final ProductPictureLoader productPictureLoader;
    /**
     * Passed unchanged to ProductPictureLoader.load on every bind; it stays null until
     * setProductPictureConfig is called.
     */
    private ProductPictureConfig productPictureConfig;
    private Shelf shelf;
    private PercentFillFormatter percentFillFormatter;
    /**
     * Read at bind and click time, so a change reaches a holder only when it is next bound or
     * clicked.
     */
    private boolean inReviewMode = false;

    SectionAdapter(PublishSubject<Pair<Integer, Integer>> selectionSubject, ProductPictureLoader productPictureLoader) {
        this.selectionSubject = selectionSubject;
        this.productPictureLoader = productPictureLoader;
    }

    /**
     * Does not rebind existing holders, so visible cards keep their old visibility until they are
     * bound again.
     */
    void setInReviewMode(boolean inReviewMode) {
        this.inReviewMode = inReviewMode;
    }

    void setProductPictureConfig(ProductPictureConfig productPictureConfig) {
        this.productPictureConfig = productPictureConfig;
    }

    /**
     * Only swaps the shelf reference; nothing is notified or rebound here.
     */
    void update(Shelf shelf) {
        this.shelf = shelf;
    }

    /**
     * Gives 0 before the first update, so a missing shelf shows no items.
     */
    int getItemCount() {
        return shelf != null ? shelf.size() : 0;
    }

    /**
     * Falls back to span 1 when there is no shelf or the slot holds null; e.g. a section whose DEX
     * id is "A1,A2" spans 2 cells.
     */
    int getSpanSize(int spanSizePosition) {
        Section section = shelf != null ? shelf.get(spanSizePosition) : null;
        return section != null ? section.getSpanSize() : 1;
    }

    /**
     * The layout's root must be a CardView because the holder casts it; attachToRoot is false so
     * the caller adds the view.
     */
    SectionViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pog_item_product, parent, false);
        return new SectionViewHolder(itemView);
    }

    /**
     * Needs a shelf set by update with an element at position; with no shelf this throws.
     */
    void onBindViewHolder(SectionViewHolder holder, int position) {
        Section section = shelf.get(position);
        holder.bind(section);
    }

    class SectionViewHolder {
        final CardView itemView;

        private RelativeLayout containerView;
        private TextView nameView;
        private ImageView pictureView;
        private TextView inventoryView;
        private TextView addedView;
        private TextView percentFillView;
        private TextView emptyCapacityView;

        /**
         * Both positions go into the selection pair and must be set by the caller, since bind does
         * not set them.
         */
        private int shelfAdapterPosition;
        private int adapterPosition;

        /**
         * Snapshot of the section's filter match from the last bind; the click listener reads this
         * rather than the section.
         */
        private boolean isMatchFilter = false;

        SectionViewHolder(View view) {
            itemView = (CardView) view;

            // findViews must run first, because the listener is attached to containerView.
            findViews();
            setOnClickListeners();
        }

        void setShelfAdapterPosition(int shelfAdapterPosition) {
            this.shelfAdapterPosition = shelfAdapterPosition;
        }

        void setAdapterPosition(int adapterPosition) {
            this.adapterPosition = adapterPosition;
        }

        /**
         * Every view is rewritten from the section on each call, so a recycled holder keeps
         * nothing from its previous section.
         */
        void bind(Section section) {
            isMatchFilter = section.isMatchesFilter();

            // The name turns red when PriceUtils.isShowDexPrice is true for the column, otherwise
            // it is black.
            nameView.setText(makeNameSpannable(section.getName(), PriceUtils.isShowDexPrice(section.asColumnEditModel())));
            inventoryView.setText(makeInventorySpannable(section.getInventory()));
            // An absent added count shows as "0".
            addedView.setText(String.valueOf(section.getAdded().or(0)));
            percentFillView.setText(makePercentFillSpannable(section.getInventory(), section.getPar(), section.getPercentFill()));
            emptyCapacityView.setText(extractEmptyCapacityText(section.getEmptyCapacity()));

            Product product = section.getProduct().orNull();
            // A section without a product passes a null picture key to the loader.
            productPictureLoader.load(productPictureConfig, product != null ? product.getPictureKey() : null, pictureView);

            containerView.setSelected(section.isSelected());
            // A selected section hides all four value views. Outside review mode, inventory and
            // added are shown. In review mode, percent fill is shown, together with empty capacity
            // when inventory is known and with added when inventory is absent.
            setViewVisibility(inventoryView, !inReviewMode && !section.isSelected());
            setViewVisibility(percentFillView, inReviewMode && !section.isSelected());
            setViewVisibility(addedView, !section.isSelected() && (!inReviewMode || !section.getInventory().isPresent()));
            setViewVisibility(emptyCapacityView, !section.isSelected() && inReviewMode && section.getInventory().isPresent());
            // Selected cards are raised by the pog_item_selected_elevation dimension; others lie
            // flat at 0.
            setCardElevation(itemView, section.isSelected() ? getCardElevation() : 0F);
            // Sections that miss the filter are dimmed to 20% opacity and, through isMatchFilter,
            // ignore clicks.
            setViewAlpha(itemView, section.isMatchesFilter() ? 1F : 0.2F);
        }

        private void findViews() {
            containerView = (RelativeLayout) itemView.findViewById(R.id.productContainer);
            nameView = (TextView) itemView.findViewById(R.id.dexIdView);
            pictureView = (ImageView) itemView.findViewById(R.id.productImageView);
            inventoryView = (TextView) itemView.findViewById(R.id.invView);
            addedView = (TextView) itemView.findViewById(R.id.addedView);
            percentFillView = (TextView) itemView.findViewById(R.id.fillPercentView);
            emptyCapacityView = (TextView) itemView.findViewById(R.id.emptyCapacityView);
        }

        private void setOnClickListeners() {
            containerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks do nothing in review mode or on dimmed sections.
                    if (!inReviewMode && isMatchFilter) {
                        Pair<Integer, Integer> pair = new Pair<>(shelfAdapterPosition, adapterPosition);
                        selectionSubject.onNext(pair);
                    }
                }
            });
        }

        private String extractEmptyCapacityText(Optional<Integer> emptyCapacity) {
            // An absent empty capacity shows as "-".
            return emptyCapacity.isPresent() ? emptyCapacity.get().toString() : "-";
        }

        /**
         * The whole name is both bold and coloured, with spans from 0 to its length.
         */
        private Spannable makeNameSpannable(String name, boolean isDexPriceMismatch) {
            Spannable nameSpannable = new SpannableString(name);

            int colorRes = isDexPriceMismatch ? R.color.text_color_red : R.color.text_color_black;
            nameSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(itemView.getContext(), colorRes)),
                    0, name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            nameSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            return nameSpannable;
        }

        private Spannable makeInventorySpannable(Optional<Integer> inventory) {
            return inventory.isPresent() ? makePresentInventorySpannable(inventory.get())
                    : makeUnknownInventorySpannable();
        }

        /**
         * Shows the red unknown text unless inventory is present, par is present and above 0, and
         * percent fill is present; e.g. inventory 5 with par 0 still shows the unknown text.
         */
        private Spannable makePercentFillSpannable(Optional<Integer> inventory, Optional<Integer> par,
                                                   Optional<Integer> percentFill) {
            boolean isPercentFillPresent = inventory.isPresent()
                    && par.or(0) > 0
                    && percentFill.isPresent();

            return isPercentFillPresent ?
                    getPercentFillFormatter(itemView.getResources()).format(percentFill.get())
                    : makeUnknownInventorySpannable();
        }

        private Spannable makePresentInventorySpannable(int inventory) {
            // The count after the emptyString prefix is bold, and the entire text, prefix
            // included, is black.
            Spannable spannable = makeBaseValueSpannable(R.string.emptyString, String.valueOf(inventory));
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(itemView.getContext(), R.color.text_color_black)),
                    0, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return spannable;
        }

        private Spannable makeUnknownInventorySpannable() {
            // The planogram_info_inventory prefix followed by a bold "?", all in red.
            Spannable spannable = makeBaseValueSpannable(R.string.planogram_info_inventory, "?");
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(itemView.getContext(), R.color.text_color_red)),
                    0, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return spannable;
        }

        /**
         * Only the info part after the prefix is bold; e.g. a 4-character prefix with info "12"
         * bolds characters 4 to 6.
         */
        private Spannable makeBaseValueSpannable(int prefixRes, String info) {
            String prefix = itemView.getResources().getString(prefixRes);

            Spannable spannable = new SpannableString(prefix + info);
            spannable.setSpan(new StyleSpan(Typeface.BOLD), prefix.length(), spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            return spannable;
        }

        /**
         * Hidden views use INVISIBLE rather than GONE, so they keep their layout space; unchanged
         * visibility is not written again.
         */
        private void setViewVisibility(View view, boolean isVisible) {
            int visibility = isVisible ? View.VISIBLE : View.INVISIBLE;
            if (view.getVisibility() != visibility) {
                view.setVisibility(visibility);
            }
        }

        /**
         * Writes alpha only when it differs by more than the tolerance in isFloatsDifferent.
         */
        private void setViewAlpha(View view, float alpha) {
            if (isFloatsDifferent(view.getAlpha(), alpha)) {
                view.setAlpha(alpha);
            }
        }

        private void setCardElevation(CardView view, float elevation) {
            if (isFloatsDifferent(view.getCardElevation(), elevation)) {
                view.setCardElevation(elevation);
            }
        }

        /**
         * Values within 0.00001 of each other count as equal.
         */
        private boolean isFloatsDifferent(float lhs, float rhs) {
            return Math.abs(lhs - rhs) > 0.00001;
        }

        private float getCardElevation() {
            // Read from resources on each bind of a selected section.
            return itemView.getResources().getDimension(R.dimen.pog_item_selected_elevation);
        }
    }

    /**
     * Built from the first caller's resources and shared by every holder afterwards.
     */
    private PercentFillFormatter getPercentFillFormatter(Resources resources) {
        if (percentFillFormatter == null) {
            percentFillFormatter = PercentFillFormatter.of(resources);
        }
        return percentFillFormatter;
    }
}
