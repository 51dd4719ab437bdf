/*
 * Binds six views of a DriverNoteActivity to its fields after the RdmToolbarActivity bindings:
 * three info lines, the note text, the locked panel and its warning text. It also wires the New
 * button to onButtonNewClick. reset nulls those six fields; the button has no field, since only
 * its click is bound.
 */
package by.garvobex.minsk.servicetech.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class DriverNoteActivity$$ViewInjector<T extends by.garvobex.minsk.servicetech.activity.DriverNoteActivity> extends by.garvobex.minsk.servicetech.activity.base.RdmToolbarActivity$$ViewInjector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);
    View view;
    // The three line containers are later searched by DriverNoteActivity.fillLine for their label,
    // code and description views.
    view = finder.findRequiredView(source, by.garvobex.minsk.servicetech.R.id.linearLayoutLinePos, "field 'mLinearLayoutLinePos'");
    target.mLinearLayoutLinePos = finder.castView(view, by.garvobex.minsk.servicetech.R.id.linearLayoutLinePos, "field 'mLinearLayoutLinePos'");
    view = finder.findRequiredView(source, by.garvobex.minsk.servicetech.R.id.linearLayoutLineLoc, "field 'mLinearLayoutLineLoc'");
    target.mLinearLayoutLineLoc = finder.castView(view, by.garvobex.minsk.servicetech.R.id.linearLayoutLineLoc, "field 'mLinearLayoutLineLoc'");
    view = finder.findRequiredView(source, by.garvobex.minsk.servicetech.R.id.linearLayoutLineCus, "field 'mLinearLayoutLineCus'");
    target.mLinearLayoutLineCus = finder.castView(view, by.garvobex.minsk.servicetech.R.id.linearLayoutLineCus, "field 'mLinearLayoutLineCus'");
    // The note field is bound by the same lookup as every other view, so a missing id fails
    // binding.
    view = finder.findRequiredView(source, by.garvobex.minsk.servicetech.R.id.textViewNote, "field 'mTextViewNote'");
    target.mTextViewNote = finder.castView(view, by.garvobex.minsk.servicetech.R.id.textViewNote, "field 'mTextViewNote'");
    view = finder.findRequiredView(source, by.garvobex.minsk.servicetech.R.id.relativeLayoutLocked, "field 'mRelativeLayoutLocked'");
    target.mRelativeLayoutLocked = finder.castView(view, by.garvobex.minsk.servicetech.R.id.relativeLayoutLocked, "field 'mRelativeLayoutLocked'");
    view = finder.findRequiredView(source, by.garvobex.minsk.servicetech.R.id.textViewLockedWarning, "field 'mTextViewLockedWarning'");
    target.mTextViewLockedWarning = finder.castView(view, by.garvobex.minsk.servicetech.R.id.textViewLockedWarning, "field 'mTextViewLockedWarning'");
    // findRequiredView still fails when buttonNew is absent from the layout, even though no field
    // holds the button.
    view = finder.findRequiredView(source, by.garvobex.minsk.servicetech.R.id.buttonNew, "method 'onButtonNewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onButtonNewClick();
        }
      });
  }

  @Override
  public void reset(T target) {
    super.reset(target);
    // Only the six view fields are cleared; the activity's note model and storages keep their
    // values.
    target.mLinearLayoutLinePos = null;
    target.mLinearLayoutLineLoc = null;
    target.mLinearLayoutLineCus = null;
    target.mTextViewNote = null;
    target.mRelativeLayoutLocked = null;
    target.mTextViewLockedWarning = null;
  }
}
