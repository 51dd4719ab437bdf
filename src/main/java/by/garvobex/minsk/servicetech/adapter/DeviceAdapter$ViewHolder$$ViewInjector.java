/*
 * ButterKnife binder that fills a DeviceAdapter.ViewHolder's text and image fields from a row view
 * and clears them again on reset.
 */
package by.garvobex.minsk.servicetech.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import by.garvobex.minsk.servicetech.R;

public class DeviceAdapter$ViewHolder$$ViewInjector<T extends DeviceAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout has no view with this id, so both ids must exist in
    // the row layout.
    view = (View) finder.findRequiredView(source, R.id.textView, "field 'mTextView'");
    target.mTextView = (TextView) finder.castView(view, R.id.textView, "field 'mTextView'");
    view = (View) finder.findRequiredView(source, R.id.imageView, "field 'mImageView'");
    target.mImageView = (ImageView) finder.castView(view, R.id.imageView, "field 'mImageView'");
  }

  @Override
  public void reset(T target) {
    // Clears the references so the holder no longer points at the old views.
    target.mTextView = null;
    target.mImageView = null;
  }
}
