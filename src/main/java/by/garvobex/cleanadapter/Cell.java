/*
 * Contract for one kind of row: is claims an item, getViewType names the row kind,
 * createViewHolder builds a holder, and bind fills that holder from the item.
 */
package by.garvobex.cleanadapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface Cell {

    RecyclerView.ViewHolder createViewHolder(ViewGroup parent);

    void bind(RecyclerView.ViewHolder holder, Object obj);

    boolean is(Object obj);

    int getViewType();

}
