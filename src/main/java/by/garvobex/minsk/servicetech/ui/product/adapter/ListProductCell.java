/*
 * Shows one ColumnEditModel per row: column name, product description, beginning inventory, added
 * amount and percent fill. The adapter creates ColumnViewHolders through createViewHolder and
 * binds models through bind. Each holder keeps its bound model, so a row click can push that model
 * into columnSubject, which ListProductAdapter exposes through asColumnObservable. The percent
 * fill formatter is built once, on first need, and shared by all holders of this cell.
 */
package by.garvobex.minsk.servicetech.ui.product.adapter;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.activity.transport.ColumnEditModel;
import by.garvobex.minsk.servicetech.ui.common.adapter.Cell;
import by.garvobex.minsk.servicetech.util.PercentFillCalculator;
import by.garvobex.minsk.servicetech.util.PercentFillFormatter;
import by.garvobex.minsk.servicetech.util.PriceUtils;
import by.garvobex.minsk.servicetech.util.UiUtils;

import com.google.common.base.Optional;

import rx.Observable;
import rx.subjects.PublishSubject;

class ListProductCell implements Cell {

	/**
	 * Null until the first row that shows a percent fill. It is then set once from that row's
	 * resources and reused.
	 */
	private @Nullable PercentFillFormatter percentFillFormatter;
	/**
	 * A PublishSubject replays nothing, so subscribers see only the clicks that happen after they
	 * subscribe.
	 */
	private final PublishSubject<ColumnEditModel> columnSubject = PublishSubject.create();

	@Override
	public int getViewType() {
		return R.layout.list_item_product;
	}

	@Override
	public boolean is(Object dataType) {
		return dataType instanceof ColumnEditModel;
	}

	@Override
	public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View itemView = inflater.inflate(R.layout.list_item_product, parent, false);
		return new ColumnViewHolder(itemView);
	}

	@Override
	public void bind(RecyclerView.ViewHolder holder, Object data) {
		// Both casts hold because this cell accepts only ColumnEditModel items and creates only
		// ColumnViewHolder holders for its view type.
		ColumnViewHolder columnViewHolder = (ColumnViewHolder) holder;
		ColumnEditModel columnEditModel = (ColumnEditModel) data;
		columnViewHolder.bind(columnEditModel);
	}

	Observable<ColumnEditModel> asColumnObservable() {
		return columnSubject;
	}

	private class ColumnViewHolder extends RecyclerView.ViewHolder {

		/**
		 * Replaced on every bind as RecyclerView recycles the holder, so a click always reports
		 * the model the row currently shows.
		 */
		private ColumnEditModel columnEditModel;
		private TextView columnDescriptionView;
		private TextView productView;
		private TextView beginInventoryView;
		private TextView addedView;
		private TextView percentFillView;
		private TextView unknownInventoryView;

		ColumnViewHolder(View itemView) {
			super(itemView);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The field is read at click time, not when the listener is created, which is
					// why the listener can be set before any bind.
					columnSubject.onNext(columnEditModel);
				}
			});
			injectView();
		}

		private void injectView() {
			columnDescriptionView = (TextView) itemView.findViewById(R.id.textViewColumnDesc);
			productView = (TextView) itemView.findViewById(R.id.textViewProduct);
			beginInventoryView = (TextView) itemView.findViewById(R.id.textViewBeginInv);
			addedView = (TextView) itemView.findViewById(R.id.textViewPrekit);
			percentFillView = (TextView) itemView.findViewById(R.id.textViewPercentFill);
			unknownInventoryView = (TextView) itemView.findViewById(R.id.textViewUnknownInv);
		}

		/**
		 * Each setter also resets visibility, since a recycled holder still carries the previous
		 * row's state.
		 */
		void bind(ColumnEditModel columnEditModel) {
			this.columnEditModel = columnEditModel;
			setColumnDescriptionView(columnEditModel.getName(), PriceUtils.isShowDexPrice(columnEditModel));
			setProduct(columnEditModel.getProduct().getIdentity().getDescription());
			setBeginInventory(columnEditModel.getInventory());
			setAdded(columnEditModel.getAdded());
			setPercentFill(
					columnEditModel.getInventory(),
					columnEditModel.getPar(),
					PercentFillCalculator.calculate(columnEditModel));
		}

		private void setColumnDescriptionView(String description, boolean isShowDexPrice) {
			Spannable formattedDescription = new SpannableString(description);
			// When isShowDexPrice is true the whole description turns red. Otherwise it keeps the
			// layout's default colour.
			if (isShowDexPrice) {
				formattedDescription.setSpan(
						new ForegroundColorSpan(ContextCompat.getColor(itemView.getContext(), R.color.text_color_red)),
						0, description.length(), Spanned.SPAN_COMPOSING);
			}
			columnDescriptionView.setText(formattedDescription);
		}

		private void setPercentFill(Optional<Integer> inventory, Optional<Integer> par, Optional<Integer> percents) {
			// Example: inventory 3, par 10 and a calculated percent present shows the percent. Par
			// 0 or any missing value hides the view.
			boolean showPercent = inventory.isPresent() && par.isPresent() && par.get() > 0 && percents.isPresent();
			percentFillView.setVisibility(UiUtils.getVisibility(showPercent));
			if (showPercent) {
				// Resources come from this row's view only on the first call; later rows reuse
				// that formatter.
				PercentFillFormatter formatter = getPercentFillFormatter(itemView.getResources());
				percentFillView.setText(formatter.format(percents.get()));
			}
		}

		private void setProduct(String description) {
			productView.setText(description);
		}

		private void setBeginInventory(Optional<Integer> inventory) {
			// Exactly one of the two inventory views is visible: either the known count, or the
			// same prefix followed by "?".
			setInventoryVisibility(inventory.isPresent());
			if (inventory.isPresent()) {
				beginInventoryView.setText(formatProductInfo(
						R.string.product_info_begin_inventory,
						inventory.get().toString()));
			} else {
				unknownInventoryView.setText(formatProductInfo(R.string.product_info_begin_inventory, "?"));
			}
		}

		private void setAdded(Optional<Integer> added) {
			// When added is absent the view is only hidden; its old text stays but cannot be seen.
			addedView.setVisibility(UiUtils.getVisibility(added.isPresent()));
			if (added.isPresent()) {
				addedView.setText(formatProductInfo(
						R.string.product_info_prekit,
						added.get().toString()));
			}
		}

		private void setInventoryVisibility(boolean isVisible) {
			beginInventoryView.setVisibility(UiUtils.getVisibility(isVisible));
			unknownInventoryView.setVisibility(UiUtils.getVisibility(!isVisible));
		}

		/**
		 * The prefix stays plain and the info after it is bold. For example, with a 5-character
		 * prefix and info "12", the span runs from index 5 up to 7 and covers only "12".
		 */
		private Spannable formatProductInfo(int prefixRes, String info) {
			String prefix = itemView.getContext().getString(prefixRes);
			Spannable formattedText = new SpannableString(prefix + info);
			appendBoldStyle(formattedText, prefix.length());
			return formattedText;
		}

		private void appendBoldStyle(Spannable formattedText, int prefixLength) {
			formattedText.setSpan(
					new StyleSpan(Typeface.BOLD),
					prefixLength,
					formattedText.length(),
					Spanned.SPAN_COMPOSING
			);
		}
	}

	@NonNull
	private PercentFillFormatter getPercentFillFormatter(Resources resources) {
		if (percentFillFormatter == null) {
			percentFillFormatter = PercentFillFormatter.of(
					resources,
					R.string.product_info_fill);
		}
		return percentFillFormatter;
	}

}
