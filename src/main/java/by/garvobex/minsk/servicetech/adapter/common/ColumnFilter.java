/*
 * Builds a filter over column edit models from one search text. A model passes if its product
 * matches the product filter or if its name contains the text, ignoring case. The text goes to
 * both the product filter and this class, so set it before calling getPredicate.
 */
package by.garvobex.minsk.servicetech.adapter.common;

import android.support.annotation.Nullable;

import by.garvobex.minsk.servicetech.activity.transport.ColumnEditModel;
import by.garvobex.minsk.servicetech.data.entity.Product;
import by.garvobex.minsk.servicetech.util.StringUtils;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;

public class ColumnFilter {

  /**
   * Owned by this instance and never replaced, so each text set here reaches the product
   * predicate.
   */
  private final ProductFilter mProductFilter;
  /**
   * Starts as an empty string, not null, so the name check always has a text to compare against.
   */
  private String mFilterText = "";

  public ColumnFilter() {
    mProductFilter = new ProductFilter();
  }

  public void setTextFilter(String filterText) {
    mProductFilter.setTextFilter(filterText);
    // The product filter and the name check read their own copies of the text, so setTextFilter
    // must update both to keep them the same.
    mFilterText = filterText;
  }

  public Predicate<ColumnEditModel> getPredicate() {
    final Predicate<Product> productPredicate = mProductFilter.getPredicate();
    // Either check passing is enough, so a model with a non-matching product still shows if its
    // name contains the text.
    return Predicates.or(Predicates.compose(productPredicate, new Function<ColumnEditModel, Product>() {
      @Override
      public @Nullable Product apply(ColumnEditModel input) {
        return input.getProduct();
      }
    }), new Predicate<ColumnEditModel>() {
      @Override
      public boolean apply(@Nullable ColumnEditModel input) {
        assert input != null;
        return StringUtils.containsIgnoreCase(input.getName(), mFilterText);
      }
    });
  }
}
