/*
 * Wraps one column edit model for the planogram view. Most getters and setters pass straight
 * through to the model, so writes land in the wrapped model. Section adds view-only state: a
 * filter-match flag, a selection flag and a span size derived from the DEX id. Percent fill is
 * computed on each call rather than stored.
 */
package by.garvobex.minsk.servicetech.ui.product.model;

import by.garvobex.minsk.servicetech.activity.transport.ColumnEditModel;
import by.garvobex.minsk.servicetech.data.entity.Product;
import by.garvobex.minsk.servicetech.data.entity.ProductFamily;
import by.garvobex.minsk.servicetech.util.PercentFillCalculator;

import com.google.common.base.Optional;

import java.math.BigDecimal;

public class Section {
    /**
     * All column data is read from and written to this model; only spanSize, matchesFilter and
     * selected live in Section.
     */
    private final ColumnEditModel columnEditModel;

    /**
     * setDexId keeps this in step with the DEX id; the constructor takes it from the caller as
     * given.
     */
    private int spanSize;

    /**
     * Starts false, so a new section is dimmed and ignores clicks in SectionAdapter until
     * something sets it.
     */
    private boolean matchesFilter = false;
    private boolean selected = false;

    public Section(ColumnEditModel columnEditModel, int spanSize) {
        this.columnEditModel = columnEditModel;
        this.spanSize = spanSize;
    }

    /** is section matches filter condition */
    public boolean isMatchesFilter() {
        return matchesFilter;
    }

    /** state of matches filter */
    public void setMatchesFilter(boolean matchesFilter) {
        this.matchesFilter = matchesFilter;
    }

    /** is selected in planogram-view or not */
    public boolean isSelected() {
        return selected;
    }

    /** need to select current section */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** number of DEX ids of the section, used as its span size */
    public int getSpanSize() {
        return spanSize;
    }

    public int getRow() {
        return columnEditModel.getRow();
    }

    public int getColumn() {
        return columnEditModel.getColumn();
    }

    public String getName() {
        return columnEditModel.getName();
    }

    public Optional<Product> getProduct() {
        // A null product becomes absent.
        return Optional.fromNullable(columnEditModel.getProduct());
    }

    public void setProduct(Product product) {
        columnEditModel.setProduct(product);
    }

    public void setTemporaryReplacement(boolean temporaryReplacement) {
        columnEditModel.setTemporaryReplacement(temporaryReplacement);
    }

    public Optional<ProductFamily> getProductFamily() {
        Product product = columnEditModel.getProduct();
        // Absent both when there is no product and when the product has no family.
        return product != null ? Optional.fromNullable(product.getProductFamily()) : Optional.<ProductFamily>absent();
    }

    public Optional<Integer> getInventory() {
        return columnEditModel.getInventory();
    }

    public void setInventory(Optional<Integer> inventory) {
        columnEditModel.setInventory(inventory);
    }

    public int getLastInventory() {
        return columnEditModel.getLastInventory();
    }

    public Optional<Integer> getAdded() {
        return columnEditModel.getAdded();
    }

    public void setAdded(Optional<Integer> value) {
        columnEditModel.setAdded(value);
    }

    public Optional<Integer> getRemoved() {
        return columnEditModel.getRemoved();
    }

    public void setRemoved(Optional<Integer> value) {
        columnEditModel.setRemoved(value);
    }

    public Optional<Integer> getSpoiled() {
        return columnEditModel.getSpoiled();
    }

    public void setSpoiled(Optional<Integer> value) {
        columnEditModel.setSpoiled(value);
    }

    public Optional<BigDecimal> getDexPrice() {
        return columnEditModel.getDexPrice();
    }

    public Optional<BigDecimal> getPrice() {
        return columnEditModel.getPrice();
    }

    public void setPrice(Optional<BigDecimal> value) {
        columnEditModel.setPrice(value);
    }

    public Optional<Integer> getPar() {
        return columnEditModel.getPar();
    }

    public void setPar(Optional<Integer> value) {
        columnEditModel.setPar(value);
    }

    public Optional<Integer> getCapacity() {
        return columnEditModel.getCap();
    }

    public void setCapacity(Optional<Integer> value) {
        columnEditModel.setCapacity(value);
    }

    public Optional<String> getDexId() {
        return columnEditModel.getDexId();
    }

    public void setDexId(Optional<String> dexId) {
        // Recomputes the span before storing the id, so later layouts use the new count; e.g.
        // "A1,A2" gives span 2.
        spanSize = Planogram.Builder.calculateSpanSize(dexId);
        columnEditModel.setDexId(dexId);
    }

    public Optional<Integer> getEstimate() {
        return columnEditModel.getEstimate();
    }

    public Optional<Double> getAds() {
        return columnEditModel.getAds();
    }

    public Optional<Integer> getEndingInventory() {
        return columnEditModel.getEndingInventory();
    }

    public Optional<Integer> getEmptyPar() {
        return columnEditModel.getEmptyPar();
    }

    public Optional<Integer> getEmptyCapacity() {
        return columnEditModel.getEmptyCapacity();
    }

    public Optional<Integer> getPercentFill() {
        // Recalculated from the column on every call.
        return PercentFillCalculator.calculate(columnEditModel);
    }

    public ColumnEditModel asColumnEditModel() {
        return columnEditModel;
    }
}
