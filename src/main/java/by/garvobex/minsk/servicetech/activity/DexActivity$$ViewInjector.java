/*
 * Binds the DexActivity log text view and the scroll view around it by resource id, after the
 * inherited toolbar views are bound. It clears both references again on reset.
 */
package by.garvobex.minsk.servicetech.activity;

import android.view.View;

import butterknife.ButterKnife;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.activity.base.RdmToolbarActivity$$ViewInjector;

// Generated code from Butter Knife. Do not modify!
public class DexActivity$$ViewInjector<T extends DexActivity> extends RdmToolbarActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.textViewLog, "field 'mTextViewLog'");
    target.mTextViewLog = finder.castView(view, R.id.textViewLog, "field 'mTextViewLog'");
    view = finder.findRequiredView(source, R.id.scroller, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scroller, "field 'mScrollView'");
  }

  /**
   * Calls the superclass reset first, mirroring inject, so the inherited bindings are cleared
   * along with these two fields.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.mTextViewLog = null;
    target.mScrollView = null;
  }
}
