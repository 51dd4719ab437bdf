/*
 * Binds and unbinds FieldsFragment's list view: inject looks up R.id.listViewFields in the source
 * and casts it into mListViewFields, and reset sets that field back to null.
 */
package by.garvobex.minsk.servicetech.fragment;

import android.view.View;

import butterknife.ButterKnife;

import by.garvobex.minsk.servicetech.R;

public class FieldsFragment$$ViewInjector<T extends FieldsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent instead of returning null; the description
    // string names the field in that error.
    view = finder.findRequiredView(source, R.id.listViewFields, "field 'mListViewFields'");
    target.mListViewFields = finder.castView(view, R.id.listViewFields, "field 'mListViewFields'");
  }

  @Override public void reset(T target) {
    target.mListViewFields = null;
  }
}
