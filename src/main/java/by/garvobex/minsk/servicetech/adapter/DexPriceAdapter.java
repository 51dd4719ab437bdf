/*
 * Shows a list of DexPriceEditModel rows, each with an old and a new price, a description, a
 * column name and a selection checkbox. getView reuses recycled rows through a ViewHolder stored
 * as the view tag. Ticking a checkbox writes the choice straight into the row's model, and
 * checkAll sets every model at once and then redraws the list.
 */
package by.garvobex.minsk.servicetech.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.activity.transport.DexPriceEditModel;

import java.util.List;

public class DexPriceAdapter extends ArrayAdapter<DexPriceEditModel> {

  private final LayoutInflater mInflater;
  private final String mPriceFormat;

  public DexPriceAdapter(Context context, List<DexPriceEditModel> models) {
    // Both resource ids are 0 because getView inflates its own layout rather than relying on
    // ArrayAdapter's default view.
    super(context, 0, 0, models);
    mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    mPriceFormat = context.getString(R.string.price_format);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View rootView;
    ViewHolder holder;

    if (convertView == null) {
      rootView = mInflater.inflate(R.layout.list_item_dex_price, parent, false);
      holder = new ViewHolder(rootView, mPriceFormat);
      rootView.setTag(holder);
    } else {
      rootView = convertView;
    }
    // The holder is read back from the tag on both branches, so a recycled row keeps the holder
    // created when it was first inflated.
    holder = (ViewHolder) rootView.getTag();

    DexPriceEditModel model = getItem(position);
    holder.updateWith(model);

    return rootView;
  }

  public void checkAll(boolean isChecked) {
    for (int i = 0; i < getCount(); i++) {
      DexPriceEditModel model = getItem(i);
      model.setSelected(isChecked);
    }
    // Visible rows only pick up the new selection states when they are bound again, which this
    // call triggers.
    notifyDataSetChanged();
  }

  static class ViewHolder implements CompoundButton.OnCheckedChangeListener {
    @InjectView(R.id.textViewOldPrice) TextView mTextViewOldPrice;
    @InjectView(R.id.textViewDexPrice) TextView mTextViewDexPrice;
    @InjectView(R.id.textViewProDesc) TextView mTextViewProDesc;
    @InjectView(R.id.textViewColName) TextView mTextViewColName;
    @InjectView(R.id.checkBoxSelected) CheckBox mCheckBoxSelected;

    private final String mPriceFormat;
    private DexPriceEditModel mModel;

    ViewHolder(View view, String priceFormat) {
      mPriceFormat = priceFormat;
      ButterKnife.inject(this, view);
      mCheckBoxSelected.setOnCheckedChangeListener(this);
    }

    /**
     * mModel must be set before the views are filled. setChecked then fires onCheckedChanged,
     * which writes the value back into this same model instead of into the model the recycled row
     * showed before.
     */
    public void updateWith(@NonNull DexPriceEditModel model) {
      mModel = model;
      updateViewFromModel();
    }


    private void updateViewFromModel() {
      // Prices are stored in hundredths: an old price of 1250 is passed to the format as 12.5.
      mTextViewOldPrice.setText(String.format(mPriceFormat, mModel.getOldPrice() / 100d));
      mTextViewDexPrice.setText(String.format(mPriceFormat, mModel.getNewPrice() / 100d));
      mTextViewProDesc.setText(mModel.getProDesc());
      mTextViewColName.setText(mModel.getColumnName());
      mCheckBoxSelected.setChecked(mModel.isSelected());
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
      // The guard covers a checkbox change that happens before updateWith has ever run.
      if (mModel != null) {
        mModel.setSelected(isChecked);
      }
    }
  }
}
