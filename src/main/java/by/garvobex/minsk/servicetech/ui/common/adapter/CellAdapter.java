/*
 * A generic RecyclerView adapter that hands each row to a Cell chosen by CellSelector. Subclasses
 * register cells in cellSelector and call fillItems. The item at a position picks the view type,
 * and that view type must lead back to the same cell when the holder is created, so every cell
 * needs a distinct view type.
 */
package by.garvobex.minsk.servicetech.ui.common.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class CellAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final CellSelector cellSelector = new CellSelector();
    protected final List<T> listOfItems = new ArrayList<>();

    protected void fillItems(@NonNull List<T> newItems) {
        listOfItems.clear();
        listOfItems.addAll(newItems);
        // Every row is refreshed, since no per-item difference is computed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return listOfItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        T item = listOfItems.get(position);
        Cell cell = cellSelector.get(item);
        return cell.getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Cell cell = cellSelector.get(viewType);
        return cell.createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        T item = listOfItems.get(position);
        Cell cell = cellSelector.get(item);
        cell.bind(holder, item);
    }

}
