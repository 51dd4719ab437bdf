/*
 * A row type for CellAdapter: it matches items, names its view type, and creates and binds its
 * holders.
 */
package by.garvobex.minsk.servicetech.ui.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface Cell {

    void bind(RecyclerView.ViewHolder viewHolder, Object data);

    boolean is(Object dataType);

    int getViewType();

    RecyclerView.ViewHolder createViewHolder(ViewGroup parent);

}
