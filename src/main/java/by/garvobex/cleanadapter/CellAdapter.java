/*
 * RecyclerView adapter that passes each row's work to a cell. A position leads to an item, the
 * selector picks the cell for that item, and the cell supplies the view type, creates the holder
 * and binds the data. Subclasses load items through fillItems and may swap the registry by
 * overriding provideCellSelector.
 */
package by.garvobex.cleanadapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class CellAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final List<T> itemList = new ArrayList<>();
    protected final CellSelector cellSelector;

    public CellAdapter() {
        // provideCellSelector is called from the constructor, so an override runs before subclass
        // fields are initialised; a null result makes construction fail.
        cellSelector = provideCellSelector();
        if (cellSelector == null) {
            throw new NullPointerException("cellSelector == null.");
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        T obj = itemList.get(position);
        Cell cell = cellSelector.get(obj);
        return cell.getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cell found here by view type must be the one getItemViewType picked for the item, so
        // registered cells need distinct view types.
        Cell cell = cellSelector.get(viewType);
        return cell.createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        T obj = itemList.get(position);
        Cell cell = cellSelector.get(obj);
        cell.bind(holder, obj);
    }

    protected void fillItems(List<T> items) {
        // Replaces the list as a whole; a null argument just clears it, and the full-refresh
        // notification follows in both cases.
        itemList.clear();
        if (items != null) {
            itemList.addAll(items);
        }
        notifyDataSetChanged();
    }

    protected CellSelector provideCellSelector() {
        return new BaseCellSelector();
    }
}
