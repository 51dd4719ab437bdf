/*
 * Connects the section details layout to a SectionDetailsMediator. inject looks up each view by id
 * inside source and stores it in the mediator's matching field. It also attaches listeners that
 * forward clicks and focus changes to the mediator's handlers, and reset clears those fields
 * again. The mediator's onViewCreated and onDestroyView trigger these two steps through
 * ButterKnife.inject and ButterKnife.reset, so every field is non-null between a completed inject
 * and the following reset.
 */
package by.garvobex.minsk.servicetech.ui.product.view.control;

import android.view.View;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import by.garvobex.minsk.servicetech.R;

/**
 * The type bound lets one injector serve SectionDetailsMediator and any subclass, since it only
 * touches the mediator's package-visible fields and handler methods.
 */
public class SectionDetailsMediator$$ViewInjector<T extends SectionDetailsMediator> implements ButterKnife.Injector<T> {

  @Override
  @SuppressWarnings("unchecked")
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup; each block finishes its cast and listener wiring
    // before the next lookup overwrites it.
    View view;
    // findRequiredView fails with an error quoting the description string when the id is absent
    // from source, so a layout missing any of these views breaks injection at once instead of
    // leaving a null field; castView then converts the view to the field's declared type.
    view = (View) finder.findRequiredView(source, R.id.sectionNameView, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.sectionNameView, "field 'nameView'");
    view = (View) finder.findRequiredView(source, R.id.productView, "field 'productView' and method 'onProductClick'");
    target.productView = finder.castView(view, R.id.productView, "field 'productView'");
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // rapid double tap does not call onProductClick twice.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onProductClick();
          }
        });
    view = (View) finder.findRequiredView(source, R.id.pdfView, "field 'pdfView'");
    target.pdfView = finder.castView(view, R.id.pdfView, "field 'pdfView'");
    view = (View) finder.findRequiredView(source, R.id.adsView, "field 'adsView'");
    target.adsView = finder.castView(view, R.id.adsView, "field 'adsView'");
    // The Added label is both stored and made clickable; its clicks go to onAddedClick, which the
    // mediator passes on to its callbacks.
    view = (View) finder.findRequiredView(source, R.id.addedLabelView, "field 'addedLabelView' and method 'onAddedClick'");
    target.addedLabelView = finder.castView(view, R.id.addedLabelView, "field 'addedLabelView'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onAddedClick();
          }
        });
    // The DEX price row is held as a TableRow so the mediator can hide or show the whole row, not
    // just the value view.
    view = (View) finder.findRequiredView(source, R.id.dexPriceTableRow, "field 'dexPriceRow'");
    target.dexPriceRow = finder.castView(view, R.id.dexPriceTableRow, "field 'dexPriceRow'");
    view = (View) finder.findRequiredView(source, R.id.dexPriceView, "field 'dexPriceView'");
    target.dexPriceView = finder.castView(view, R.id.dexPriceView, "field 'dexPriceView'");
    // All eight edit fields forward focus changes to the same onFocusChange handler with the view
    // itself as argument, and the mediator tells them apart by the view's id.
    view = (View) finder.findRequiredView(source, R.id.invView, "field 'inventoryView' and method 'onFocusChange'");
    target.inventoryView = finder.castView(view, R.id.invView, "field 'inventoryView'");
    view.setOnFocusChangeListener(
        new View.OnFocusChangeListener() {
          @Override
          public void onFocusChange(View p0, boolean p1) {
            target.onFocusChange(p0, p1);
          }
        });
    view = (View) finder.findRequiredView(source, R.id.addedView, "field 'addedView' and method 'onFocusChange'");
    target.addedView = finder.castView(view, R.id.addedView, "field 'addedView'");
    view.setOnFocusChangeListener(
        new View.OnFocusChangeListener() {
          @Override
          public void onFocusChange(View p0, boolean p1) {
            target.onFocusChange(p0, p1);
          }
        });
    view = (View) finder.findRequiredView(source, R.id.removedView, "field 'removedView' and method 'onFocusChange'");
    target.removedView = finder.castView(view, R.id.removedView, "field 'removedView'");
    view.setOnFocusChangeListener(
        new View.OnFocusChangeListener() {
          @Override
          public void onFocusChange(View p0, boolean p1) {
            target.onFocusChange(p0, p1);
          }
        });
    view = (View) finder.findRequiredView(source, R.id.spoiledView, "field 'spoiledView' and method 'onFocusChange'");
    target.spoiledView = finder.castView(view, R.id.spoiledView, "field 'spoiledView'");
    view.setOnFocusChangeListener(
        new View.OnFocusChangeListener() {
          @Override
          public void onFocusChange(View p0, boolean p1) {
            target.onFocusChange(p0, p1);
          }
        });
    view = (View) finder.findRequiredView(source, R.id.priceView, "field 'priceView' and method 'onFocusChange'");
    target.priceView = finder.castView(view, R.id.priceView, "field 'priceView'");
    view.setOnFocusChangeListener(
        new View.OnFocusChangeListener() {
          @Override
          public void onFocusChange(View p0, boolean p1) {
            target.onFocusChange(p0, p1);
          }
        });
    view = (View) finder.findRequiredView(source, R.id.parView, "field 'parView' and method 'onFocusChange'");
    target.parView = finder.castView(view, R.id.parView, "field 'parView'");
    view.setOnFocusChangeListener(
        new View.OnFocusChangeListener() {
          @Override
          public void onFocusChange(View p0, boolean p1) {
            target.onFocusChange(p0, p1);
          }
        });
    view = (View) finder.findRequiredView(source, R.id.capacityView, "field 'capacityView' and method 'onFocusChange'");
    target.capacityView = finder.castView(view, R.id.capacityView, "field 'capacityView'");
    view.setOnFocusChangeListener(
        new View.OnFocusChangeListener() {
          @Override
          public void onFocusChange(View p0, boolean p1) {
            target.onFocusChange(p0, p1);
          }
        });
    view = (View) finder.findRequiredView(source, R.id.dexIdView, "field 'dexIdView' and method 'onFocusChange'");
    target.dexIdView = finder.castView(view, R.id.dexIdView, "field 'dexIdView'");
    view.setOnFocusChangeListener(
        new View.OnFocusChangeListener() {
          @Override
          public void onFocusChange(View p0, boolean p1) {
            target.onFocusChange(p0, p1);
          }
        });
    view = (View) finder.findRequiredView(source, R.id.lastInvView, "field 'lastInventoryView'");
    target.lastInventoryView = finder.castView(view, R.id.lastInvView, "field 'lastInventoryView'");
    view = (View) finder.findRequiredView(source, R.id.estimateView, "field 'estimateView'");
    target.estimateView = finder.castView(view, R.id.estimateView, "field 'estimateView'");
    view = (View) finder.findRequiredView(source, R.id.endingInvView, "field 'endingInventoryView'");
    target.endingInventoryView = finder.castView(view, R.id.endingInvView, "field 'endingInventoryView'");
    view = (View) finder.findRequiredView(source, R.id.emptyParView, "field 'emptyParView'");
    target.emptyParView = finder.castView(view, R.id.emptyParView, "field 'emptyParView'");
    view = (View) finder.findRequiredView(source, R.id.emptyCapView, "field 'emptyCapacityView'");
    target.emptyCapacityView = finder.castView(view, R.id.emptyCapView, "field 'emptyCapacityView'");
    view = (View) finder.findRequiredView(source, R.id.fillView, "field 'percentFillView'");
    target.percentFillView = finder.castView(view, R.id.fillView, "field 'percentFillView'");
    // The close, next and previous buttons have no field in the mediator; they are looked up only
    // to attach click handlers, so their descriptions name just the method.
    view = (View) finder.findRequiredView(source, R.id.closeDetailsButton, "method 'onCloseClick'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onCloseClick();
          }
        });
    view = (View) finder.findRequiredView(source, R.id.nextProductButton, "method 'onNextClick'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onNextClick();
          }
        });
    view = (View) finder.findRequiredView(source, R.id.previousProductButton, "method 'onPreviousClick'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onPreviousClick();
          }
        });
  }

  /**
   * Nulls the same twenty-one fields that inject assigned; the listeners attached in inject stay
   * on the view objects themselves, and the three buttons need no clearing because they were never
   * stored.
   */
  @Override
  public void reset(T target) {
    target.nameView = null;
    target.productView = null;
    target.pdfView = null;
    target.adsView = null;
    target.addedLabelView = null;
    target.dexPriceRow = null;
    target.dexPriceView = null;
    target.inventoryView = null;
    target.addedView = null;
    target.removedView = null;
    target.spoiledView = null;
    target.priceView = null;
    target.parView = null;
    target.capacityView = null;
    target.dexIdView = null;
    target.lastInventoryView = null;
    target.estimateView = null;
    target.endingInventoryView = null;
    target.emptyParView = null;
    target.emptyCapacityView = null;
    target.percentFillView = null;
  }
}
