/*
 * Lists PdfSale items, one row per sale, each showing its description and quantity. getView reuses
 * a recycled row when it gets one; otherwise it inflates a new row, binds a ViewHolder to it and
 * stores the holder as the row's tag. Every later bind reads that holder back instead of searching
 * the row's views again.
 */
package by.garvobex.minsk.servicetech.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.adapter.PdfSale;

import java.util.List;

public class SalesAdapter extends ArrayAdapter<PdfSale> {
	
	private LayoutInflater mLayoutInflater;
	
	public SalesAdapter(Context context, int resource, List<PdfSale> objects) {
		super(context, resource, objects);
		// The inflater is taken from the constructor's context once and reused for every new row.
		mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		
		View result = convertView;
		
		// A null convertView means no recycled row is available. Only then is a holder created, so
		// every row reaching the lines below already carries a holder in its tag.
		if(result == null) {
			result = mLayoutInflater.inflate(R.layout.pdf_sale_list_item, parent, false);
		    ViewHolder viewHolder = new ViewHolder();
			ButterKnife.inject(viewHolder, result);
			result.setTag(viewHolder);
		}
		
		PdfSale pdfSale = getItem(position);
		ViewHolder viewHolder = (ViewHolder)result.getTag();
		viewHolder.mTextViewPdf.setText(pdfSale.getPdfDescription());
		// The quantity is turned into text explicitly, because an int passed directly to setText
		// is read as a string resource id.
		viewHolder.mTextViewQuantity.setText(String.valueOf(pdfSale.getQuantity()));
		
		return result;
	}

	static class ViewHolder {
		@InjectView(R.id.textViewPdf) TextView mTextViewPdf;
     	@InjectView(R.id.textViewQuantity) TextView mTextViewQuantity;
     }
}
