/*
 * Binds the views of the vend visit form's layout to the fragment's fields and connects their
 * events to its handler methods; reset clears those fields again. inject looks up each id through
 * the ButterKnife Finder, which throws when a required view is missing. It then casts the view to
 * the field's type and attaches a text watcher, a checked-change listener or a debounced click
 * listener, each forwarding to the target. reset only nulls the fields: the listeners stay
 * attached to the views.
 */
package by.garvobex.minsk.servicetech.fragment;

import android.support.v7.widget.ActionMenuView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.view.CustomCheckBox;
import by.garvobex.minsk.servicetech.view.CustomFrameLayout;
import by.garvobex.minsk.servicetech.view.CustomTextView;

public class VvsFormFragment$$ViewInjector<T extends VvsFormFragment> implements ButterKnife.Injector<T> {
  /**
   * Called with the fragment as target and its inflated root as source. A single local is reused
   * for every lookup, so each listener is attached to the view found just before it.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description text is used only in the exception message when the id is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.editTextRefund, "field 'mEditTextRefund' and method 'onRefundChanged'");
    target.mEditTextRefund = finder.castView(view, R.id.editTextRefund, "field 'mEditTextRefund'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      }
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override public void afterTextChanged(Editable s) {
        target.onRefundChanged(s);
      }
    });
    // Same pattern as the refund field: every change to the change amount's text reaches
    // onChangeChanged.
    view = finder.findRequiredView(source, R.id.editTextChange, "field 'mEditTextChange' and method 'onChangeChanged'");
    target.mEditTextChange = finder.castView(view, R.id.editTextChange, "field 'mEditTextChange'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      }
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override public void afterTextChanged(Editable s) {
        target.onChangeChanged(s);
      }
    });
    // Same pattern for the bag number, whose handler turns blank text into an absent value.
    view = finder.findRequiredView(source, R.id.editTextBagNumber, "field 'mEditTextBagNumber' and method 'onBagNumberChanged'");
    target.mEditTextBagNumber = finder.castView(view, R.id.editTextBagNumber, "field 'mEditTextBagNumber'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      }
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override public void afterTextChanged(Editable s) {
        target.onBagNumberChanged(s);
      }
    });
    // Views from here to the next listener binding are plain field bindings with no events.
    view = finder.findRequiredView(source, R.id.tableLayoutMeters, "field 'mTableLayoutMeters'");
    target.mTableLayoutMeters = finder.castView(view, R.id.tableLayoutMeters, "field 'mTableLayoutMeters'");
    view = finder.findRequiredView(source, R.id.tableRowBagNumber, "field 'mTableRowBagNumber'");
    target.mTableRowBagNumber = finder.castView(view, R.id.tableRowBagNumber, "field 'mTableRowBagNumber'");
    view = finder.findRequiredView(source, R.id.frameLayoutServiced, "field 'mFrameLayoutServiced'");
    target.mFrameLayoutServiced = finder.castView(view, R.id.frameLayoutServiced, "field 'mFrameLayoutServiced'");
    view = finder.findRequiredView(source, R.id.frameLayoutCollected, "field 'mFrameLayoutCollected'");
    target.mFrameLayoutCollected = finder.castView(view, R.id.frameLayoutCollected, "field 'mFrameLayoutCollected'");
    view = finder.findRequiredView(source, R.id.frameLayoutInventoried, "field 'mFrameLayoutInventoried'");
    target.mFrameLayoutInventoried = finder.castView(view, R.id.frameLayoutInventoried, "field 'mFrameLayoutInventoried'");
    // The checked-change listener passes both the button and its new state. Android also fires it
    // when setChecked is called from code with a different value, so a model-driven redraw can
    // reach these handlers.
    view = finder.findRequiredView(source, R.id.checkboxNone, "field 'mCheckedTextViewNone' and method 'onCheckedTextViewNoneClick'");
    target.mCheckedTextViewNone = finder.castView(view, R.id.checkboxNone, "field 'mCheckedTextViewNone'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onCheckedTextViewNoneClick(p0, p1);
        }
      });
    // Same forwarding for the serviced checkbox.
    view = finder.findRequiredView(source, R.id.checkboxServiced, "field 'mCheckedTextViewService' and method 'onCheckedTextViewServiceClick'");
    target.mCheckedTextViewService = finder.castView(view, R.id.checkboxServiced, "field 'mCheckedTextViewService'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onCheckedTextViewServiceClick(p0, p1);
        }
      });
    // Same forwarding for the collected checkbox.
    view = finder.findRequiredView(source, R.id.checkboxCollected, "field 'mCheckedTextViewCollect' and method 'onCheckedTextViewCollectClick'");
    target.mCheckedTextViewCollect = finder.castView(view, R.id.checkboxCollected, "field 'mCheckedTextViewCollect'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onCheckedTextViewCollectClick(p0, p1);
        }
      });
    // The inventoried id is bound to a text view field and gets no listener, so it only displays
    // state.
    view = finder.findRequiredView(source, R.id.checkboxInventoried, "field 'mTextViewInventoried'");
    target.mTextViewInventoried = finder.castView(view, R.id.checkboxInventoried, "field 'mTextViewInventoried'");
    view = finder.findRequiredView(source, R.id.actionMenuBottom, "field 'mActionMenuBottom'");
    target.mActionMenuBottom = finder.castView(view, R.id.actionMenuBottom, "field 'mActionMenuBottom'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.linearLayoutContent, "field 'mLinearLayoutContent'");
    target.mLinearLayoutContent = finder.castView(view, R.id.linearLayoutContent, "field 'mLinearLayoutContent'");
    view = finder.findRequiredView(source, R.id.relativeLayoutVvsLocked, "field 'mRelativeLayoutLocked'");
    target.mRelativeLayoutLocked = finder.castView(view, R.id.relativeLayoutVvsLocked, "field 'mRelativeLayoutLocked'");
    view = finder.findRequiredView(source, R.id.relativeLayoutUpload, "field 'mRelativeLayoutUpload'");
    target.mRelativeLayoutUpload = finder.castView(view, R.id.relativeLayoutUpload, "field 'mRelativeLayoutUpload'");
    view = finder.findRequiredView(source, R.id.scrollableContent, "field 'mScrollViewContent'");
    target.mScrollViewContent = finder.castView(view, R.id.scrollableContent, "field 'mScrollViewContent'");
    // Clicks go through ButterKnife's debouncing listener, which ignores a second click that
    // arrives before the first one has been handled, so a quick double tap calls the handler once.
    view = finder.findRequiredView(source, R.id.imageButtonBarcode, "field 'mImageButtonBarcode' and method 'onImageButtonBarcodeClick'");
    target.mImageButtonBarcode = finder.castView(view, R.id.imageButtonBarcode, "field 'mImageButtonBarcode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onImageButtonBarcodeClick();
        }
      });
    // Same debounced click forwarding for the void button.
    view = finder.findRequiredView(source, R.id.buttonVoid, "field 'mButtonVoid' and method 'onButtonVoidClick'");
    target.mButtonVoid = finder.castView(view, R.id.buttonVoid, "field 'mButtonVoid'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onButtonVoidClick();
        }
      });
    // Same debounced click forwarding for the upload button.
    view = finder.findRequiredView(source, R.id.buttonUpload, "field 'mButtonUpload' and method 'onButtonUploadClick'");
    target.mButtonUpload = finder.castView(view, R.id.buttonUpload, "field 'mButtonUpload'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onButtonUploadClick();
        }
      });
    view = finder.findRequiredView(source, R.id.textViewLockedWarning, "field 'mTextViewLockedWarning'");
    target.mTextViewLockedWarning = finder.castView(view, R.id.textViewLockedWarning, "field 'mTextViewLockedWarning'");
    // This button has a click handler but no field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.buttonNew, "method 'onButtonNewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onButtonNewClick();
        }
      });
  }

  /**
   * Nulls every field assigned in inject so the fragment holds no view references after its view
   * is destroyed.
   */
  @Override public void reset(T target) {
    target.mEditTextRefund = null;
    target.mEditTextChange = null;
    target.mEditTextBagNumber = null;
    target.mTableLayoutMeters = null;
    target.mTableRowBagNumber = null;
    target.mFrameLayoutServiced = null;
    target.mFrameLayoutCollected = null;
    target.mFrameLayoutInventoried = null;
    target.mCheckedTextViewNone = null;
    target.mCheckedTextViewService = null;
    target.mCheckedTextViewCollect = null;
    target.mTextViewInventoried = null;
    target.mActionMenuBottom = null;
    target.mProgressBar = null;
    target.mLinearLayoutContent = null;
    target.mRelativeLayoutLocked = null;
    target.mRelativeLayoutUpload = null;
    target.mScrollViewContent = null;
    target.mImageButtonBarcode = null;
    target.mButtonVoid = null;
    target.mButtonUpload = null;
    target.mTextViewLockedWarning = null;
  }
}
