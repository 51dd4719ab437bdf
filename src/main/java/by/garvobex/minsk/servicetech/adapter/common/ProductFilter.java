/*
 * Decides whether a product matches the current product-family choice and search text. Both
 * setters only store values. The predicates read those fields each time they run, so a predicate
 * returned earlier follows later setter calls. A product must pass both the family check and the
 * text check.
 */
package by.garvobex.minsk.servicetech.adapter.common;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import by.garvobex.minsk.servicetech.data.entity.Product;
import by.garvobex.minsk.servicetech.data.entity.ProductFamily;
import by.garvobex.minsk.servicetech.util.StringUtils;

import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;

public class ProductFilter {
  /**
   * Absent means no family is chosen and every family passes. It starts absent, so a new filter
   * does not limit by family.
   */
  private Optional<ProductFamily> mPdfFilter = Optional.absent();
  /**
   * Starts as null, which the text check treats like an empty text, so every product passes.
   */
  private String mTextFilter;

  public void setPdfFilter(@NonNull Optional<ProductFamily> productFamily) {
    this.mPdfFilter = productFamily;
  }

  public void setTextFilter(String textFilter) {
    this.mTextFilter = textFilter;
  }

  public Predicate<Product> getPredicate() {
    // Both checks must pass, for example the right family and a matching barcode.
    return Predicates.and(getPdfPredicate(), getBarcodePredicate());
  }

  private Predicate<Product> getPdfPredicate() {
    return new Predicate<Product>() {
      @Override
      public boolean apply(Product input) {
        // With no family chosen this returns true without reading the product's family, so a
        // product's family is only compared when a family is set.
        return !mPdfFilter.isPresent() || input.getProductFamily().equals(mPdfFilter.get());
      }
    };
  }

  private Predicate<Product> getBarcodePredicate() {
    return new Predicate<Product>() {
      @Override
      public boolean apply(Product input) {
        // An empty or null text passes every product. Otherwise barcodes must equal the text after
        // trimming, ignoring case, while code and description only need to contain it. So for the
        // text "12", the barcode "12" matches but "123" does not, and the code "A123" does match.
        return TextUtils.isEmpty(mTextFilter) ||
            FluentIterable.from(input.getBarcodes()).anyMatch(new Predicate<String>() {
              @Override
              public boolean apply(String input) {
                return StringUtils.equalsTrimIgnoreCase(input, mTextFilter);
              }
            }) ||
            StringUtils.containsIgnoreCase(input.getIdentity().getCode(), mTextFilter) ||
            StringUtils.containsIgnoreCase(input.getIdentity().getDescription(), mTextFilter);
      }
    };
  }
}
