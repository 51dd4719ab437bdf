/*
 * List adapter of Bluetooth DEX devices that marks the default device with an image. It also keeps
 * an address-to-model map so callers can look devices up by address. ViewHolder, bound through
 * ButterKnife, caches each row's views on the row's tag.
 */
package by.garvobex.minsk.servicetech.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import by.garvobex.minsk.servicetech.R;

import java.util.HashMap;
import java.util.Map;

public class DeviceAdapter extends ArrayAdapter<DeviceViewModel> {

    /**
     * Kept in step with the list only through add() and remove(); list changes made through other
     * ArrayAdapter methods leave this map unchanged. A second model with the same address replaces
     * the first in the map but stays in the list as well.
     */
    Map<String, DeviceViewModel> mModelMap = new HashMap<>();

    /**
     * While null, no address matches, so no row shows the image.
     */
    private String mAddress = null;

    public DeviceAdapter(Context context) {
        super(context, R.layout.activity_dex_settings_list_item_device);
    }

    public void setDefaultDeviceAddress(String address) {
        // Redraws the list so the marker moves to the new default device.
        mAddress = address;
        notifyDataSetChanged();
    }

    public boolean contains(String key) {
        return mModelMap.containsKey(key);
    }

    public DeviceViewModel get(String key) {
        return mModelMap.get(key);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View view;
        // A recycled row already carries its ViewHolder in its tag, so it is inflated and bound
        // only once.
        if (convertView == null) {
            view = LayoutInflater
                    .from(getContext())
                    .inflate(R.layout.activity_dex_settings_list_item_device, parent, false);
            view.setTag(new ViewHolder(view));
        } else {
            view = convertView;
        }
        final ViewHolder viewHolder = (ViewHolder) view.getTag();
        final DeviceViewModel deviceViewModel = getItem(position);
        // Shows the image only on the row whose address equals the default address.
        viewHolder.update(deviceViewModel.getName(), deviceViewModel.getAddress().equals(mAddress));
        return view;
    }

    @Override
    public void remove(DeviceViewModel object) {
        // The map entry is removed by the object's current address, so it must still be the
        // address it was added under.
        mModelMap.remove(object.getAddress());
        super.remove(object);
    }

    @Override
    public void add(DeviceViewModel object) {
        mModelMap.put(object.getAddress(), object);
        super.add(object);
    }

    static class ViewHolder {

        @InjectView(R.id.textView)
        TextView mTextView;

        @InjectView(R.id.imageView)
        ImageView mImageView;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

        public void update(String text, boolean showImage) {
            mTextView.setText(text);
            // INVISIBLE rather than GONE keeps the image's space, so text does not shift between
            // rows.
            mImageView.setVisibility(showImage ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
