/*
 * Reads ServiceSummary entries for an int from/to window and a SummaryInfo for a service-date
 * identity that may be absent, both as read-only queries.
 */
package by.garvobex.minsk.servicetech.data.main;

import by.garvobex.minsk.servicetech.data.entity.Identity;
import by.garvobex.minsk.servicetech.data.entity.ServiceSummary;
import by.garvobex.minsk.servicetech.data.entity.SummaryInfo;

import com.google.common.base.Optional;

public interface SummaryProvider {
    /**
     * @return <code>Iterable</code> of {@link ServiceSummary}
     */
    Iterable<ServiceSummary> loadServiceSummary(int from, int to);

    SummaryInfo loadSummaryInfo(Optional<Identity> serviceDateIdentity);

}
