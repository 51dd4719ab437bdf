/*
 * Builds a Guava predicate that accepts a section when either its product passes ProductFilter's
 * text filter or its name contains the filter text, ignoring case. setFilter feeds the same text
 * to both parts. The name check reads the filter field on every apply, so it follows later
 * setFilter calls. The product part is whatever ProductFilter.getPredicate returns when
 * getPredicate is called.
 */
package by.garvobex.minsk.servicetech.ui.product.adapter;

import android.support.annotation.Nullable;

import by.garvobex.minsk.servicetech.adapter.common.ProductFilter;
import by.garvobex.minsk.servicetech.data.entity.Product;
import by.garvobex.minsk.servicetech.ui.product.model.Section;
import by.garvobex.minsk.servicetech.util.StringUtils;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;

public class SectionFilter {
    private final ProductFilter productFilter = new ProductFilter();
    private final Function<Section, Product> productComposeFunction = makeProductComposeFunction();

    /**
     * Read live by the name predicate on each apply.
     */
    private String filter = "";

    public void setFilter(String filter) {
        productFilter.setTextFilter(filter);

        this.filter = filter;
    }

    public Predicate<Section> getPredicate() {
        Predicate<Section> productPredicate = getProductPredicate();
        Predicate<Section> sectionPredicate = getSectionPredicate();
        // Either part passing is enough; Predicates.or tries the product part first and stops at
        // the first match.
        return Predicates.or(productPredicate, sectionPredicate);
    }

    private Predicate<Section> getProductPredicate() {
        Predicate<Product> productPredicate = productFilter.getPredicate();
        // Sections without a product hand null to ProductFilter's predicate.
        return Predicates.compose(productPredicate, productComposeFunction);
    }

    private Predicate<Section> getSectionPredicate() {
        return new Predicate<Section>() {
            @Override
            public boolean apply(Section input) {
                // The assert runs only when assertions are enabled; otherwise a null input fails
                // inside getName.
                assert input != null;
                return StringUtils.containsIgnoreCase(input.getName(), filter);
            }
        };
    }

    private Function<Section, Product> makeProductComposeFunction() {
        return new Function<Section, Product>() {
            @Nullable
            @Override
            public Product apply(Section input) {
                return input.getProduct().orNull();
            }
        };
    }
}
