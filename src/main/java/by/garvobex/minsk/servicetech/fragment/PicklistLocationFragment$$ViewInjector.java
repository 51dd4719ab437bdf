/*
 * A ButterKnife binder that finds the R.id.list view in the given source and stores it in the
 * fragment's mRecyclerView field; reset sets that field back to null.
 */
package by.garvobex.minsk.servicetech.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import by.garvobex.minsk.servicetech.R;

public class PicklistLocationFragment$$ViewInjector<T extends PicklistLocationFragment> implements ButterKnife.Injector<T> {

    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // If the id is missing, findRequiredView fails and names the field in its message.
        view = finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.list, "field 'mRecyclerView'");
    }

    @Override public void reset(T target) {
        target.mRecyclerView = null;
    }
}
