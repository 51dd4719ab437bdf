/*
 * Binds each view field of a ViewHolder to the view with the matching resource id found under a
 * source object, and clears those fields again. inject runs a lookup-then-cast pair per field
 * through the ButterKnife finder, and reset sets the same fields back to null. The ids and fields
 * named here must stay in step with the @InjectView annotations on ViewHolder.
 */
package by.garvobex.minsk.servicetech.adapter;

import android.view.View;

import butterknife.ButterKnife;

import by.garvobex.minsk.servicetech.R;

/**
 * The bound T extends ViewHolder, so the injector also serves subclasses. It can assign the fields
 * directly because they are package-private and this class shares ViewHolder's package.
 */
public class ViewHolder$$ViewInjector<T extends ViewHolder> implements ButterKnife.Injector<T> {

  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it holds a found view only until its cast result is
    // stored in the target.
    View view;
    // findRequiredView looks the id up under source and reports an error quoting the given field
    // description when the view is absent. castView then converts the view to the type of the
    // field it is assigned to.
    view = finder.findRequiredView(source, R.id.textViewPercentFill, "field 'textViewPercentFill'");
    target.textViewPercentFill = finder.castView(view, R.id.textViewPercentFill, "field 'textViewPercentFill'");
    view = finder.findRequiredView(source, R.id.textViewLine1Label, "field 'textViewLine1Label'");
    target.textViewLine1Label = finder.castView(view, R.id.textViewLine1Label, "field 'textViewLine1Label'");
    view = finder.findRequiredView(source, R.id.textViewLine1Code, "field 'textViewLine1Code'");
    target.textViewLine1Code = finder.castView(view, R.id.textViewLine1Code, "field 'textViewLine1Code'");
    view = finder.findRequiredView(source, R.id.textViewLine1Separator, "field 'textViewLine1Separator'");
    target.textViewLine1Separator = finder.castView(view, R.id.textViewLine1Separator, "field 'textViewLine1Separator'");
    view = finder.findRequiredView(source, R.id.textViewLine1Description, "field 'textViewLine1Description'");
    target.textViewLine1Description = finder.castView(view, R.id.textViewLine1Description, "field 'textViewLine1Description'");
    // The lookup uses the id textViewLocationLabel, as given in ViewHolder's annotation, even
    // though the field is named textViewLine2Label. Renaming the field does not change which view
    // is bound.
    view = finder.findRequiredView(source, R.id.textViewLocationLabel, "field 'textViewLine2Label'");
    target.textViewLine2Label = finder.castView(view, R.id.textViewLocationLabel, "field 'textViewLine2Label'");
    view = finder.findRequiredView(source, R.id.textViewLine2Code, "field 'textViewLine2Code'");
    target.textViewLine2Code = finder.castView(view, R.id.textViewLine2Code, "field 'textViewLine2Code'");
    view = finder.findRequiredView(source, R.id.textViewLine2Separator, "field 'textViewLine2Separator'");
    target.textViewLine2Separator = finder.castView(view, R.id.textViewLine2Separator, "field 'textViewLine2Separator'");
    view = finder.findRequiredView(source, R.id.textViewLine2Description, "field 'textViewLine2Description'");
    target.textViewLine2Description = finder.castView(view, R.id.textViewLine2Description, "field 'textViewLine2Description'");
    // This is the only field that is not a TextView; castView takes LinearLayout from the
    // assignment target.
    view = finder.findRequiredView(source, R.id.linearLayoutLine3, "field 'mLinearLayoutLine3'");
    target.mLinearLayoutLine3 = finder.castView(view, R.id.linearLayoutLine3, "field 'mLinearLayoutLine3'");
    view = finder.findRequiredView(source, R.id.textViewNone, "field 'textViewNone'");
    target.textViewNone = finder.castView(view, R.id.textViewNone, "field 'textViewNone'");
    view = finder.findRequiredView(source, R.id.textViewServiceCount, "field 'textViewServiceCount'");
    target.textViewServiceCount = finder.castView(view, R.id.textViewServiceCount, "field 'textViewServiceCount'");
    view = finder.findRequiredView(source, R.id.textViewServiceCountDetail, "field 'textViewServiceCountDetail'");
    target.textViewServiceCountDetail = finder.castView(view, R.id.textViewServiceCountDetail, "field 'textViewServiceCountDetail'");
    view = finder.findRequiredView(source, R.id.textViewCollectCount, "field 'textViewCollectCount'");
    target.textViewCollectCount = finder.castView(view, R.id.textViewCollectCount, "field 'textViewCollectCount'");
    view = finder.findRequiredView(source, R.id.textViewCollectCountDetail, "field 'textViewCollectCountDetail'");
    target.textViewCollectCountDetail = finder.castView(view, R.id.textViewCollectCountDetail, "field 'textViewCollectCountDetail'");
    view = finder.findRequiredView(source, R.id.textViewInventoryCount, "field 'textViewInventoryCount'");
    target.textViewInventoryCount = finder.castView(view, R.id.textViewInventoryCount, "field 'textViewInventoryCount'");
    view = finder.findRequiredView(source, R.id.textViewInventoryCountDetail, "field 'textViewInventoryCountDetail'");
    target.textViewInventoryCountDetail = finder.castView(view, R.id.textViewInventoryCountDetail, "field 'textViewInventoryCountDetail'");
  }

  /**
   * Clears every field that inject assigned, so the holder no longer references the views. The
   * order of the assignments does not matter.
   */
  @Override public void reset(T target) {
    target.textViewPercentFill = null;
    target.textViewLine1Label = null;
    target.textViewLine1Code = null;
    target.textViewLine1Separator = null;
    target.textViewLine1Description = null;
    target.textViewLine2Label = null;
    target.textViewLine2Code = null;
    target.textViewLine2Separator = null;
    target.textViewLine2Description = null;
    target.mLinearLayoutLine3 = null;
    target.textViewNone = null;
    target.textViewServiceCount = null;
    target.textViewServiceCountDetail = null;
    target.textViewCollectCount = null;
    target.textViewCollectCountDetail = null;
    target.textViewInventoryCount = null;
    target.textViewInventoryCountDetail = null;
  }
}
