/*
 * Renders one shelf row of the planogram list as a horizontal run of section views whose widths
 * follow each section's span size. Each shelf view holder gets its own index. Under that index the
 * cell caches a SectionAdapter and a list of section view holders sized to the widest shelf, so
 * rebinding reuses section views. Binding pushes the review mode and picture settings into the
 * section adapter and binds each section with its row's adapter position. It then either rebuilds
 * the row's children, when the section count changed, or only adjusts their weights. One subject
 * is shared by all section adapters, and recycle drops both caches.
 */
package by.garvobex.minsk.servicetech.ui.product.adapter;

import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.data.main.ProductPictureLoader;
import by.garvobex.minsk.servicetech.data.view.ProductPictureConfig;
import by.garvobex.minsk.servicetech.ui.common.adapter.Cell;
import by.garvobex.minsk.servicetech.ui.product.model.Shelf;
import by.garvobex.minsk.servicetech.ui.product.view.control.FreezableLinearLayout;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subjects.PublishSubject;

class PlanogramShelfCell implements Cell {

    /**
     * Handed to every SectionAdapter; the planogram adapter reads its pairs as (shelf row adapter
     * position, section index).
     */
    private final PublishSubject<Pair<Integer, Integer>> selectionSubject = PublishSubject.create();
    /**
     * Keyed by the ShelfViewHolder index rather than a shelf position, so a cached adapter follows
     * the recycled row view, not a particular shelf.
     */
    private final Map<Integer, SectionAdapter> mapOfAdapters = new HashMap<>();
    private final Map<Integer, List<SectionAdapter.SectionViewHolder>> mapOfViewHolders = new HashMap<>();
    private final ProductPictureLoader productPictureLoader;
    private ProductPictureConfig productPictureConfig = ProductPictureConfig.DO_NOT_SHOW_PICTURE;
    /**
     * Number of section view holders kept per row. It must be at least the section count of any
     * bound shelf, because bindSections reads one holder per section.
     */
    private int maxNumberOfSections = 0;
    private int lastViewHolderIndex = 0;
    private boolean inReviewMode = false;

    public PlanogramShelfCell(ProductPictureLoader productPictureLoader) {
        this.productPictureLoader = productPictureLoader;
    }

    @Override
    public int getViewType() {
        return R.layout.pog_item_shelf;
    }

    @Override
    public boolean is(final Object object) {
        return object instanceof Shelf;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pog_item_shelf, parent, /*attachToRoot*/false);
        // Each created holder gets a distinct index starting at 1; recycle clears the maps but not
        // this counter.
        lastViewHolderIndex++;
        return new ShelfViewHolder(view, lastViewHolderIndex);
    }

    @Override
    public void bind(final RecyclerView.ViewHolder holder, final Object object) {
        final ShelfViewHolder shelfViewHolder = (ShelfViewHolder) holder;
        final Shelf shelf = (Shelf) object;
        shelfViewHolder.bind(shelf);
    }

    /**
     * Called before the planogram list is rebuilt, so each row's next bind creates a fresh adapter
     * and fresh section views.
     */
    void recycle() {
        mapOfAdapters.clear();
        mapOfViewHolders.clear();
    }

    void setMaxNumberOfSections(int maxNumberOfSections) {
        this.maxNumberOfSections = maxNumberOfSections;
    }

    void setInReviewMode(boolean inReviewMode) {
        this.inReviewMode = inReviewMode;
    }

    void setProductPictureConfig(ProductPictureConfig config) {
        this.productPictureConfig = config;
    }

    Observable<Pair<Integer, Integer>> asSectionObservable() {
        return selectionSubject;
    }

    /**
     * Creates and stores an adapter the first time an index is asked for, wiring it to the shared
     * selection subject.
     */
    private SectionAdapter getSectionAdapter(int shelfPosition) {
        SectionAdapter adapter = mapOfAdapters.get(shelfPosition);
        if (adapter == null) {
            adapter = new SectionAdapter(selectionSubject, productPictureLoader);
            mapOfAdapters.put(shelfPosition, adapter);
        }
        return adapter;
    }

    private List<SectionAdapter.SectionViewHolder> getSectionViewHolders(int shelfPosition) {
        List<SectionAdapter.SectionViewHolder> listOfViewHolders = mapOfViewHolders.get(shelfPosition);
        if (listOfViewHolders == null) {
            listOfViewHolders = new ArrayList<>();
            mapOfViewHolders.put(shelfPosition, listOfViewHolders);
        }
        return listOfViewHolders;
    }

    private class ShelfViewHolder extends RecyclerView.ViewHolder {

        final int index;

        ShelfViewHolder(View itemView, int index) {
            super(itemView);
            this.index = index;
        }

        void bind(final Shelf shelf) {
            final SectionAdapter adapter = getSectionAdapter(index);
            final List<SectionAdapter.SectionViewHolder> sectionViewHolders = getSectionViewHolders(index);

            validateSectionsCache(adapter, sectionViewHolders);

            // The count before update is kept so the bind can tell whether the shelf's section
            // count changed.
            final int shelfNumberOfSections = adapter.getItemCount();
            adapter.setInReviewMode(inReviewMode);
            adapter.setProductPictureConfig(productPictureConfig);
            adapter.update(shelf);

            final boolean sizeChanged = shelfNumberOfSections != adapter.getItemCount();

            bindSections(adapter, sectionViewHolders);
            // When the count changed, the row's children are replaced so it shows exactly that
            // many sections; otherwise the existing children stay and only their weights are
            // refreshed.
            if (sizeChanged) {
                refillView(adapter, sectionViewHolders);
            } else {
                updateWeights(adapter, sectionViewHolders);
            }
        }

        private void validateSectionsCache(final SectionAdapter adapter, List<SectionAdapter.SectionViewHolder> viewHolders) {
            // Example: with a maximum of 5 and 3 cached holders, 2 are created with the row as
            // parent; with a maximum of 3 and 5 cached, the first 2 are removed. The leading
            // entries are copied first, so removeAll does not read a view of the list it is
            // changing.
            final int diff = maxNumberOfSections - viewHolders.size();
            if (diff < 0) {
                viewHolders.removeAll(Lists.newArrayList(viewHolders.subList(0, Math.abs(diff))));
            } else if (diff > 0) {
                final ViewGroup parent = asFreezableLinearLayout();
                for (int i = 0; i < diff; i++) {
                    viewHolders.add(adapter.onCreateViewHolder(parent));
                }
            }
        }

        private void bindSections(final SectionAdapter adapter, final List<SectionAdapter.SectionViewHolder> viewHolders) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                final SectionAdapter.SectionViewHolder sectionViewHolder = viewHolders.get(i);
                // getAdapterPosition is this row's position in the planogram list, dividers
                // included.
                sectionViewHolder.setShelfAdapterPosition(getAdapterPosition());
                sectionViewHolder.setAdapterPosition(i);

                adapter.onBindViewHolder(sectionViewHolder, i);
            }
        }

        private void updateWeights(final SectionAdapter adapter, final List<SectionAdapter.SectionViewHolder> viewHolders) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                final View sectionView = viewHolders.get(i).itemView;
                final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sectionView.getLayoutParams();
                final int spanSize = adapter.getSpanSize(i);
                // Weights are floats, so a small tolerance avoids rewriting an equal weight. One
                // layout request after the loop applies any changes.
                if (isWeightsDifferent(spanSize, params.weight)) {
                    params.weight = spanSize;
                }
            }
            itemView.requestLayout();
        }

        /**
         * Removes all children and re-adds one section view per section, each with zero width and
         * its span size as weight, so spans 1, 2, 1 share the row as a quarter, a half and a
         * quarter. Layout is frozen while children change and unfrozen before a single layout
         * request.
         */
        private void refillView(final SectionAdapter adapter, final List<SectionAdapter.SectionViewHolder> viewHolders) {
            final FreezableLinearLayout parent = asFreezableLinearLayout();
            parent.setFreezeLayout(true);
            parent.removeAllViews();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                final SectionAdapter.SectionViewHolder viewHolder = viewHolders.get(i);
                final int spanSize = adapter.getSpanSize(i);
                final LinearLayout.LayoutParams params = generateLayoutParams(spanSize);
                parent.addView(viewHolder.itemView, params);
            }
            parent.setFreezeLayout(false);
            parent.requestLayout();
        }

        private LinearLayout.LayoutParams generateLayoutParams(float weight) {
            return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight);
        }

        private FreezableLinearLayout asFreezableLinearLayout() {
            // The cast relies on the inflated shelf layout's root being a FreezableLinearLayout.
            return (FreezableLinearLayout) itemView;
        }

        private boolean isWeightsDifferent(float lhs, float rhs) {
            return 1e-05 < Math.abs(lhs - rhs);
        }
    }
}
