/*
 * Shows one text block built from the settings, the service day and a summary for an optional
 * location. getInstance can store a location's id pair in the arguments. onViewCreated turns that
 * pair back into an Identity, loads the summary, settings and service day, and formats them into
 * mTextViewInfo. The text lists driver, service date, route and site, then completed, scheduled
 * and extra counts for serviced, collected and inventoried, plus a bag count. Without a location,
 * the summary is loaded with Optional.absent().
 */
package by.garvobex.minsk.servicetech.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.data.entity.Identity;
import by.garvobex.minsk.servicetech.data.entity.ServiceDay;
import by.garvobex.minsk.servicetech.data.entity.Settings;
import by.garvobex.minsk.servicetech.data.entity.SummaryInfo;
import by.garvobex.minsk.servicetech.data.main.ServiceDayStorage;
import by.garvobex.minsk.servicetech.data.main.SettingsStorage;
import by.garvobex.minsk.servicetech.data.main.SummaryProvider;
import by.garvobex.minsk.servicetech.injection.Injector;
import by.garvobex.minsk.servicetech.util.StringUtils;
import by.garvobex.minsk.servicetech.util.TimeUtils;

import com.google.common.base.Optional;

import javax.inject.Inject;

public class InfoFragment extends Fragment {

    @InjectView(R.id.textViewInfo)
    TextView mTextViewInfo;

    @Inject
    SummaryProvider mSummaryProvider;
    @Inject
    SettingsStorage mSettingsStorage;
    @Inject
    ServiceDayStorage mServiceDayStorage;

    private static final String ARG_LOC_ID = "loc_id";
    private static final String ARG_LOC_SOURCE_ID = "loc_source_id";

    /**
     * An absent location leaves the fragment without arguments, which getLocation reads as no
     * location.
     */
    public static Fragment getInstance(Optional<Identity> location) {
        InfoFragment infoFragment = new InfoFragment();
        if (location.isPresent()) {
            Identity loc = location.get();
            Bundle args = new Bundle();
            args.putInt(ARG_LOC_ID, loc.getId());
            args.putInt(ARG_LOC_SOURCE_ID, loc.getSourceId());
            infoFragment.setArguments(args);
        }
        return infoFragment;
    }

    public InfoFragment() { }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_route_info, container, false);
    }

    /**
     * Rebuilds a location holding only the two ids, with both name fields null. A zero in either
     * id counts as absent, and this also covers a key missing from the Bundle, since getInt
     * defaults to 0. Example: ids 12 and 0 give absent.
     */
    private Optional<Identity> getLocation() {
        Bundle args = getArguments();
        if (args == null) return Optional.absent();

        else {
            int locId = args.getInt(ARG_LOC_ID);
            int locSourceId = args.getInt(ARG_LOC_SOURCE_ID);
            return (locId == 0 || locSourceId == 0) ? Optional.<Identity>absent() :
                    Optional.of(new Identity(locId, locSourceId, null, null));
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Injected fields and the bound view are both set here rather than in onCreateView, and
        // they must be set before the loads below use them.
        Injector.getComponent().inject(this);
        ButterKnife.inject(this, view);

        Optional<Identity> location = getLocation();

        // The location chosen above scopes only the summary; settings and service day are loaded
        // unconditionally.
        SummaryInfo summaryInfo = mSummaryProvider.loadSummaryInfo(location);
        Settings settings = mSettingsStorage.load();
        ServiceDay serviceDay = mServiceDayStorage.load();

        String serviceDayString = TimeUtils.formatServiceDateForEod(serviceDay.getServiceDate());

        // The fifteen arguments must match the placeholders of R.string.fragment_info_format in
        // order. They are five text values, three serviced counts, three collected counts, the bag
        // count, and then three inventoried counts.
        mTextViewInfo.setText(getString(R.string.fragment_info_format,
                StringUtils.nullAsEmpty(settings.getDriverName()),
                serviceDayString,
                StringUtils.nullAsEmpty(settings.getRouteDescription()),
                StringUtils.nullAsEmpty(settings.getSiteDescription()),
                StringUtils.nullAsEmpty(settings.getSiteAddress()),
                summaryInfo.getServiced().getCompleted(),
                summaryInfo.getServiced().getScheduled(),
                summaryInfo.getServiced().getExtra(),
                summaryInfo.getCollected().getCompleted(),
                summaryInfo.getCollected().getScheduled(),
                summaryInfo.getCollected().getExtra(),
                summaryInfo.getBagsCount(),
                summaryInfo.getInventoried().getCompleted(),
                summaryInfo.getInventoried().getScheduled(),
                summaryInfo.getInventoried().getExtra()));
    }
}
