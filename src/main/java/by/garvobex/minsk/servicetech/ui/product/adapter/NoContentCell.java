/*
 * A cell that renders NoContentItem rows with the list_view_empty layout. ListProductAdapter shows
 * one such row when no column passes its filter, and bind only makes the row visible.
 */
package by.garvobex.minsk.servicetech.ui.product.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.ui.common.adapter.Cell;
import by.garvobex.minsk.servicetech.ui.product.model.NoContentItem;

class NoContentCell implements Cell {

	/**
	 * Static, since the holder needs nothing from the enclosing cell.
	 */
	private static class NoContentViewHolder extends RecyclerView.ViewHolder {

		NoContentViewHolder(View itemView) {
			super(itemView);
		}

		void bind() {
			// Sets VISIBLE on every bind, so the row shows whatever visibility the recycled view
			// held before.
			itemView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public int getViewType() {
		return R.layout.list_view_empty;
	}

	@Override
	public boolean is(Object item) {
		return item instanceof NoContentItem;
	}

	@Override
	public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View itemView = inflater.inflate(R.layout.list_view_empty, parent, false);
		return new NoContentViewHolder(itemView);
	}

	@Override
	public void bind(RecyclerView.ViewHolder holder, Object data) {
		NoContentViewHolder viewHolder = (NoContentViewHolder) holder;
		viewHolder.bind();
	}
}
