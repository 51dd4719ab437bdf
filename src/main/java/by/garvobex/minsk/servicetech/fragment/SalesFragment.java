/*
 * Shows the PDF sales from a summary in a list, optionally limited to one location. getInstance
 * packs the location's id and source id into the fragment arguments. onViewCreated injects the
 * summary provider, rebuilds the location from those arguments, loads the summary and hands its
 * sales to a SalesAdapter. The sales are loaded again every time the view is created.
 */
package by.garvobex.minsk.servicetech.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.View;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.adapter.PdfSale;
import by.garvobex.minsk.servicetech.data.entity.Identity;
import by.garvobex.minsk.servicetech.data.main.SummaryProvider;
import by.garvobex.minsk.servicetech.injection.Injector;

import com.google.common.base.Optional;

import java.util.List;

import javax.inject.Inject;

public class SalesFragment extends ListFragment {

	@Inject
	SummaryProvider mVvsSummaryProvider;

	private static final String ARG_LOC_ID = "loc_id";
	private static final String ARG_LOC_SOURCE_ID = "loc_source_id";

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Injection must happen before the provider is used on the next lines, because the field
		// stays null until then.
		Injector.getComponent().inject(this);
		Optional<Identity> locationOp = getLocation();
		List<PdfSale> pdfSalesList = mVvsSummaryProvider.loadSummaryInfo(locationOp).getPdfSales();
		SalesAdapter salesAdapter = new SalesAdapter(getActivity(), R.layout.pdf_sale_list_item, pdfSalesList);
		setListAdapter(salesAdapter);
	}

	public static Fragment getInstance(Optional<Identity> locationOp) {
	    SalesFragment salesFragment = new SalesFragment();
	    // When no location is given, no arguments are set, and getLocation reads that back as
	    // absent.
	    if (locationOp.isPresent()) {
	        Identity location = locationOp.get();
	        Bundle bundle = new Bundle();
	        bundle.putInt(ARG_LOC_ID, location.getId());
		    bundle.putInt(ARG_LOC_SOURCE_ID, location.getSourceId());
		    salesFragment.setArguments(bundle);
	    }
	    return salesFragment;
	}

	private Optional<Identity> getLocation() {
		Bundle bundle = getArguments();
		if (bundle == null) {
			return Optional.absent();
		} else {
			int id = bundle.getInt(ARG_LOC_ID);
			int sourceId = bundle.getInt(ARG_LOC_SOURCE_ID);
			// A zero in either value counts as absent, and getInt returns 0 for a missing key. For
			// example, id 5 with sourceId 0 gives absent. The rebuilt Identity carries only the id
			// and source id; its other two values are null.
			return id == 0 || sourceId == 0 ? Optional.<Identity>absent() : Optional.of(new Identity(id, sourceId, null, null));
		}
	}
}
