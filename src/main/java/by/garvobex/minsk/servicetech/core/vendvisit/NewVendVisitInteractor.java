/*
 * Creates and stores a new vend visit for a point of sale. The point of sale is loaded through the
 * provider by the two ids in the given pair, wrapped in an edit model, converted to a VendVisit
 * and saved to vend visit storage.
 */
package by.garvobex.minsk.servicetech.core.vendvisit;

import android.util.Pair;

import by.garvobex.minsk.servicetech.activity.transport.VendVisitEditModel;
import by.garvobex.minsk.servicetech.data.entity.VendVisit;
import by.garvobex.minsk.servicetech.data.main.PointOfSaleProvider;
import by.garvobex.minsk.servicetech.data.main.VendVisitStorage;

public class NewVendVisitInteractor {

    private final PointOfSaleProvider mPointOfSaleProvider;
    private final VendVisitStorage mVendVisitStorage;

    public NewVendVisitInteractor(PointOfSaleProvider pointOfSaleProvider,
                                  VendVisitStorage vendVisitStorage) {
        mPointOfSaleProvider = pointOfSaleProvider;
        mVendVisitStorage = vendVisitStorage;
    }

    /**
     * The pair's first value goes to loadById as its first argument and its second value as the
     * second. A null pair throws NullPointerException before anything is saved.
     */
    public void createNew(Pair<Integer, Integer> posIdentity) {

        final VendVisitEditModel emptyModel = VendVisitEditModel.of(mPointOfSaleProvider
                .loadById(posIdentity.first, posIdentity.second));
        final VendVisit emptyEntity = emptyModel.toVendVisit();
        mVendVisitStorage.save(emptyEntity);
    }
}
