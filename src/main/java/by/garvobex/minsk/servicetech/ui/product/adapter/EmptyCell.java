/*
 * A cell that renders an EmptyItem as a layout with no bound data. ListProductAdapter appends one
 * such item at the end of the list on tablets.
 */
package by.garvobex.minsk.servicetech.ui.product.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.ui.common.adapter.Cell;
import by.garvobex.minsk.servicetech.ui.product.model.EmptyItem;

class EmptyCell implements Cell {

    private class EmptyViewHolder extends RecyclerView.ViewHolder {

        EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getViewType() {
        // The layout resource id also serves as the view type, which keeps it distinct from cells
        // that inflate other layouts.
        return R.layout.pog_item_empty_item;
    }

    @Override
    public boolean is(Object item) {
        return item instanceof EmptyItem;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing false leaves attaching the view to the RecyclerView.
        View itemView = inflater.inflate(R.layout.pog_item_empty_item, parent, false);
        return new EmptyViewHolder(itemView);
    }

    @Override
    public void bind(RecyclerView.ViewHolder holder, Object data) {
        // do nothing
    }
}
