/*
 * One callback, expanded, which receives the relevant ItemViewModel.
 */
package by.garvobex.minsk.servicetech.adapter;

import by.garvobex.minsk.servicetech.adapter.service.ItemViewModel;

public interface OnExpandedListener {

  void expanded(ItemViewModel itemViewModel);

}
