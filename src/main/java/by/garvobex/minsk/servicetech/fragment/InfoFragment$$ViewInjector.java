/*
 * Binds InfoFragment's text view. inject finds the required textViewInfo view, casts it to
 * TextView and stores it in mTextViewInfo, failing with the quoted field description if the view
 * is missing. reset clears the field.
 */
package by.garvobex.minsk.servicetech.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import by.garvobex.minsk.servicetech.R;

public class InfoFragment$$ViewInjector<T extends by.garvobex.minsk.servicetech.fragment.InfoFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View)finder.findRequiredView(source, R.id.textViewInfo, "field 'mTextViewInfo'");
    target.mTextViewInfo = (TextView)finder.castView(view, R.id.textViewInfo, "field 'mTextViewInfo'");
  }

  @Override public void reset(T target) {
    target.mTextViewInfo = null;
  }
}
