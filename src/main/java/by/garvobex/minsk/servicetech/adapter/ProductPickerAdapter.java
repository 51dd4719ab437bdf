/*
 * Shows products picked from a full list, filtered by a ProductFilter. mOriginal keeps every
 * product passed to updateWith, and mFiltered keeps the ones that pass the filter's current
 * predicate. Each mutator (updateWith, setPdfFilter, setBarcodeFilter) changes its input and then
 * calls refillFiltered, which rebuilds mFiltered and notifies the list. Count, items and row
 * positions all refer to mFiltered, not to the full list.
 */
package by.garvobex.minsk.servicetech.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import by.garvobex.minsk.servicetech.adapter.common.ProductFilter;
import by.garvobex.minsk.servicetech.data.entity.Product;
import by.garvobex.minsk.servicetech.data.entity.ProductFamily;

import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.List;

public class ProductPickerAdapter extends BaseAdapter {

  private final List<Product> mOriginal = new ArrayList<>();
  private final List<Product> mFiltered = new ArrayList<>();
  private final ProductFilter mProductFilter = new ProductFilter();

  public void updateWith(Iterable<Product> products) {
    mOriginal.clear();
    Iterables.addAll(mOriginal, products);
    // Rebuilding here lets new products respect the filters already set.
    refillFiltered();
  }

  public void setPdfFilter(Optional<ProductFamily> pdfFilter) {
    mProductFilter.setPdfFilter(pdfFilter);
    refillFiltered();
  }

  /**
   * mFiltered is rebuilt from scratch each time, so it never keeps entries from an earlier filter
   * or an earlier product list.
   */
  private void refillFiltered() {
    mFiltered.clear();
    FluentIterable<Product> filteredProducts = FluentIterable.from(mOriginal)
        .filter(mProductFilter.getPredicate());
    Iterables.addAll(mFiltered, filteredProducts);
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return mFiltered.size();
  }

  @Override
  public Product getItem(int position) {
    return mFiltered.get(position);
  }

  @Override
  public long getItemId(int position) {
    // Ids equal positions in the filtered list, so the same product can get a different id after
    // the filter changes.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View rootView;
    ViewHolder holder;

    if (convertView == null) {
      rootView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1,
          parent, false);
      holder = new ViewHolder(rootView);
      rootView.setTag(holder);
    } else {
      rootView = convertView;
    }
    holder = (ViewHolder) rootView.getTag();

    Product product = getItem(position);
    holder.updateWith(product);

    return rootView;
  }

  /**
   * The barcode becomes the filter's text criterion, and it is combined with any product-family
   * filter set through setPdfFilter.
   */
  public void setBarcodeFilter(String barcode) {
    mProductFilter.setTextFilter(barcode);
    refillFiltered();
  }

  class ViewHolder {
    @InjectView(android.R.id.text1)
    TextView mTextView;

    public ViewHolder(View view) {
      ButterKnife.inject(this, view);
    }

    public void updateWith(Product product) {
      // Each row shows only the string form of the product's identity.
      mTextView.setText(product.getIdentity().toString());
    }
  }
}
