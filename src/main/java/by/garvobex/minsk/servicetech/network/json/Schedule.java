/*
 * Holds a schedule body as five arrays, customers, locations, points_of_sale, pos_items and
 * vending_equipment, each filled by Gson. Every list starts empty, so a missing key yields an
 * empty Iterable rather than null, and the getters hand out the live lists.
 */
package by.garvobex.minsk.servicetech.network.json;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedList;
import java.util.List;

public class Schedule {
    @SerializedName("customers")
    private List<Customer> mCustomers = new LinkedList<>();

    @SerializedName("locations")
    private List<Location> mLocations = new LinkedList<>();

    @SerializedName("points_of_sale")
    private List<PointOfSale> mPointOfSale = new LinkedList<>();

    @SerializedName("pos_items")
    private List<PosItem> mPosItems = new LinkedList<>();

    @SerializedName("vending_equipment")
    private List<VendingEquipment> mVendingEquipments = new LinkedList<>();


    public Iterable<Customer> getCustomers() {
        return mCustomers;
    }

    public Iterable<Location> getLocations() {
        return mLocations;
    }

    /**
     * The key is points_of_sale while the getter keeps the singular name getPointOfSale; it still
     * returns every entry in the array.
     */
    public Iterable<PointOfSale> getPointOfSale() {
        return mPointOfSale;
    }

    public Iterable<PosItem> getPosItems() {
        return mPosItems;
    }

    public Iterable<VendingEquipment> getVendingEquipment() {
        return mVendingEquipments;
    }
}
