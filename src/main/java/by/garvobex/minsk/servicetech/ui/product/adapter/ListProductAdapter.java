/*
 * Builds the list of product columns for one vend visit edit model. The model's columns pass
 * through a text filter and become rows handled by ListProductCell. An empty result becomes a
 * single NoContentItem row, and tablets get a trailing EmptyItem. Every model or filter change
 * rebuilds the whole list, and column clicks come out through an observable.
 */
package by.garvobex.minsk.servicetech.ui.product.adapter;

import by.garvobex.minsk.servicetech.activity.transport.ColumnEditModel;
import by.garvobex.minsk.servicetech.activity.transport.VendVisitEditModel;
import by.garvobex.minsk.servicetech.adapter.common.ColumnFilter;
import by.garvobex.minsk.servicetech.ui.common.adapter.CellAdapter;
import by.garvobex.minsk.servicetech.ui.product.model.EmptyItem;
import by.garvobex.minsk.servicetech.ui.product.model.NoContentItem;

import com.google.common.collect.FluentIterable;
import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class ListProductAdapter extends CellAdapter<Object> {

	private final EmptyCell emptyCell = new EmptyCell();
	private final ListProductCell listProductCell = new ListProductCell();
	private final NoContentCell noContentCell = new NoContentCell();

	private final ColumnFilter columnFilter = new ColumnFilter();
	private final boolean isTablet;
	private VendVisitEditModel vendVisitEditModel;

	public ListProductAdapter(boolean isTablet) {
		this.isTablet = isTablet;
		cellSelector.add(listProductCell);
		cellSelector.add(noContentCell);
		cellSelector.add(emptyCell);
		// This runs once with no model, so the list starts as a NoContentItem row, plus EmptyItem
		// on tablets, before update is called.
		applyColumnFilter();
	}

	public List<ColumnEditModel> getColumns() {
		// Returns every column of the model, unfiltered, or an empty list before any update.
		return vendVisitEditModel != null ? vendVisitEditModel.getColumns() : new ArrayList<ColumnEditModel>();
	}

	public void update(VendVisitEditModel vendVisitEditModel) {
		this.vendVisitEditModel = vendVisitEditModel;
		applyColumnFilter();
	}

	public void updateFilter(String filterText) {
		columnFilter.setTextFilter(filterText);
		applyColumnFilter();
	}

	public Observable<ColumnEditModel> asColumnObservable() {
		return listProductCell.asColumnObservable();
	}

	private void applyColumnFilter() {
		List<Object> displayItems = new ArrayList<>();
		if (vendVisitEditModel != null) {
			Iterable<ColumnEditModel> filteredColumns = FluentIterable.from(vendVisitEditModel.getColumns())
					.filter(columnFilter.getPredicate());
			Iterables.addAll(displayItems, filteredColumns);
		}
		// Example: five columns with two matching gives two column rows, plus EmptyItem on a
		// tablet. No matches gives NoContentItem, plus EmptyItem on a tablet.
		if (displayItems.isEmpty()) {
			displayItems.add(new NoContentItem());
		}
		if (isTablet) {
			displayItems.add(new EmptyItem());
		}
		fillItems(displayItems);
	}
}
