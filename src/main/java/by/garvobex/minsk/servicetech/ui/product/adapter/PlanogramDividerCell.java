/*
 * Supplies the view for the divider items that separate shelves in the planogram list. The divider
 * layout resource serves both as its view type and as the layout it inflates.
 */
package by.garvobex.minsk.servicetech.ui.product.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.ui.common.adapter.Cell;
import by.garvobex.minsk.servicetech.ui.product.model.DividerItem;

class PlanogramDividerCell implements Cell {

    @Override
    public int getViewType() {
        return R.layout.pog_item_divider;
    }

    @Override
    public boolean is(final Object object) {
        // Matches only the DividerItem objects the planogram adapter places between shelves.
        return object instanceof DividerItem;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pog_item_divider, parent, /*attachToRoot*/false);
        return new DividerViewHolder(view);
    }

    /**
     * A divider carries no data, so each inflated view is shown as-is.
     */
    @Override
    public void bind(final RecyclerView.ViewHolder holder, final Object object) {
        // do nothing
    }

    private class DividerViewHolder extends RecyclerView.ViewHolder {

        DividerViewHolder(View view) {
            super(view);
        }
    }
}
