/*
 * Binds RouteActivity's view fields to views found by id and clears them again on reset. inject
 * first lets the parent injector bind its own fields, then looks up each id with findRequiredView,
 * which fails with the quoted field name in its message when the view is absent, and casts the
 * result to the field's type. reset nulls the same five fields after the parent's reset.
 */
package by.garvobex.minsk.servicetech.activity;

import android.support.v7.widget.ActionMenuView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.activity.base.RdmToolbarActivity$$ViewInjector;

public class RouteActivity$$ViewInjector<T extends RouteActivity> extends RdmToolbarActivity$$ViewInjector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // The parent's bindings run first, so the toolbar fields are set before this class's
        // fields.
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.listViewLocations, "field 'mListViewLocations'");
        target.mListViewLocations = finder.castView(view, R.id.listViewLocations, "field 'mListViewLocations'");
        view = finder.findRequiredView(source, R.id.imageViewFunnel, "field 'mImageViewFunnel'");
        target.mImageViewFunnel = finder.castView(view, R.id.imageViewFunnel, "field 'mImageViewFunnel'");
        view = finder.findRequiredView(source, R.id.actionMenuBottom, "field 'mActionMenuBottom'");
        target.mActionMenuBottom = finder.castView(view, R.id.actionMenuBottom, "field 'mActionMenuBottom'");
        view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
        target.mProgressBar = finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
        // The empty-list placeholder is stored as a plain View, so it needs no cast.
        view = finder.findRequiredView(source, R.id.textViewListEmpty, "field 'mViewListEmpty'");
        target.mViewListEmpty = view;
    }

    @Override public void reset(T target) {
        // Clearing the fields leaves the activity holding no view references once reset returns.
        super.reset(target);

        target.mListViewLocations = null;
        target.mImageViewFunnel = null;
        target.mActionMenuBottom = null;
        target.mProgressBar = null;
        target.mViewListEmpty = null;
    }
}
