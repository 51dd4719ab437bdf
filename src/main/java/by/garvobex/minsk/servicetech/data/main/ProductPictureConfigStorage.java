/*
 * Contract for persisting the chosen ProductPictureConfig and reading it back.
 */
package by.garvobex.minsk.servicetech.data.main;

import by.garvobex.minsk.servicetech.data.view.ProductPictureConfig;

public interface ProductPictureConfigStorage {

    void save(ProductPictureConfig config);

    ProductPictureConfig load();
}
