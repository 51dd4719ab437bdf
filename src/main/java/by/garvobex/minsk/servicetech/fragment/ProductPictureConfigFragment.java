/*
 * Shows the product-picture setting as three radio buttons and keeps it in step with the edit
 * model held by ViewOptionsActivity. refresh reads the model from the activity and checks the
 * button that matches its current config, with lock raised so those programmatic checks are not
 * written back. A user tap goes through onCheckedChanged, which updates the model according to the
 * tapped button's id. Views are bound in onCreateView and cleared in onDestroyView, so a refresh
 * that runs before the view exists only stores the model.
 */
package by.garvobex.minsk.servicetech.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnCheckedChanged;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.activity.ViewOptionsActivity;
import by.garvobex.minsk.servicetech.activity.transport.ProductPictureConfigEditModel;

public class ProductPictureConfigFragment extends Fragment {

    private ProductPictureConfigEditModel editModel;
    private boolean lock = false;

    @InjectView(R.id.loadAlwaysView)
    RadioButton loadPictureView;

    @InjectView(R.id.loadOnWifiView)
    RadioButton loadPictureOnlyWhenWifiView;

    @InjectView(R.id.doNotShowView)
    RadioButton doNotShowPictureView;
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_image_settings, container, false);
        ButterKnife.inject(this, layout);
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    public void refresh() {
        // The model is fetched and stored even when the views are not ready, so onCheckedChanged
        // already has a model once the buttons appear.
        editModel = getViewOptionsActivity().getProductPictureConfigEditModel();
        if (!isViewLoaded()) {
            return;
        }
        // Suppress the check listener while the radio buttons are updated programmatically
        lock = true;
        // The switch has no default branch, so a config value outside these three cases leaves the
        // buttons unchanged.
        switch (editModel.toProductPictureConfig()) {
            case LOAD_PICTURE:
                loadPictureView.setChecked(true);
                break;
            case LOAD_PICTURE_ONLY_WHEN_WIFI:
                loadPictureOnlyWhenWifiView.setChecked(true);
                break;
            case DO_NOT_SHOW_PICTURE:
                doNotShowPictureView.setChecked(true);
                break;
        }
        lock = false;
    }

    @OnCheckedChanged({R.id.loadAlwaysView, R.id.loadOnWifiView, R.id.doNotShowView})
    void onCheckedChanged(CompoundButton view, boolean isChecked) {
        if (lock) {
            return;
        }
        if (editModel == null) {
            return;
        }
        // Events for a button losing its check are dropped, so only the newly chosen option
        // reaches the model.
        if (!isChecked) {
            return;
        }
        switch (view.getId()) {
            case R.id.loadAlwaysView:
                editModel.setLoadProductPicture();
                break;
            case R.id.loadOnWifiView:
                editModel.setLoadProductPictureOnlyWhenWifi();
                break;
            case R.id.doNotShowView:
                editModel.setDoNotShowProductPicture();
                break;
        }
    }

    private ViewOptionsActivity getViewOptionsActivity() {
        // refresh depends on this cast, so the fragment must be attached to a ViewOptionsActivity;
        // any other host throws ClassCastException.
        return (ViewOptionsActivity) getActivity();
    }

    private boolean isViewLoaded() {
        // All three fields are non-null only between ButterKnife.inject in onCreateView and
        // ButterKnife.reset in onDestroyView, and editModel must have been fetched first.
        return editModel != null && loadPictureView != null && loadPictureOnlyWhenWifiView != null && doNotShowPictureView != null;
    }
}
