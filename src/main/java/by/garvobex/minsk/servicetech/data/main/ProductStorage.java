/*
 * Contract for saving products, listing them with or without hidden ones, listing product
 * families, looking one up by id and source id, and clearing them.
 */
package by.garvobex.minsk.servicetech.data.main;

import by.garvobex.minsk.servicetech.data.entity.Product;
import by.garvobex.minsk.servicetech.data.entity.ProductFamily;

public interface ProductStorage {

    void save(Iterable<Product> products);

    Iterable<Product> getAll(boolean isKeepHidden);

    Iterable<ProductFamily> getAllPdf();

    Product loadById(int proId, int proSourceId);

    void clear();
}
