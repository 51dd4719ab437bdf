/*
 * Exposes the wrapped ItemAdapter together with a count of items.
 */
package by.garvobex.minsk.servicetech.adapter.schedule;

import by.garvobex.minsk.servicetech.adapter.service.ItemAdapter;

public interface ItemAdapterWrapper {
    ItemAdapter getAdapter();

    int getCount();
}
