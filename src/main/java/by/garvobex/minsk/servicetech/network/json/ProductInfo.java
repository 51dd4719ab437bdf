/*
 * Wraps a body holding a products array and a product_families array, both deserialized by Gson;
 * each list starts empty so iteration works when its key is absent.
 */
package by.garvobex.minsk.servicetech.network.json;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedList;
import java.util.List;

public class ProductInfo {
    @SerializedName("products")
    private List<Product> mProducts = new LinkedList<>();

    @SerializedName("product_families")
    private List<ProductFamily> mProductFamily = new LinkedList<>();


    public Iterable<Product> getProducts() {
        return mProducts;
    }

    public Iterable<ProductFamily> getProductFamilies() {
        return mProductFamily;
    }
}
