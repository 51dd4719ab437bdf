/*
 * Pins the arithmetic of Rounding and of RoundingUtils' trigger percent, roundForAdded and
 * roundForFlavour on hand-built products and columns. product() gives each product a family of its
 * own whose Rounding holds the trigger percent, round type and amount, and column() sets only par,
 * capacity and inventory on a column. roundForFlavour pools the columns of the given column's
 * product, sets their added values, and returns the added amount for the given column.
 */
package by.garvobex.minsk.servicetech.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import by.garvobex.minsk.servicetech.activity.transport.ColumnEditModel;
import by.garvobex.minsk.servicetech.data.entity.Identity;
import by.garvobex.minsk.servicetech.data.entity.LimitPolicy;
import by.garvobex.minsk.servicetech.data.entity.Product;
import by.garvobex.minsk.servicetech.data.entity.ProductFamily;
import by.garvobex.minsk.servicetech.data.entity.RoundType;
import by.garvobex.minsk.servicetech.data.entity.Rounding;

import com.google.common.base.Optional;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/** The rounding of added that the DEX calculation and the column editor rest on. */
public class RoundingRulesTest {

    private static Product product(int id, int trigger, RoundType type, int amount) {
        ProductFamily family = new ProductFamily(new Identity(id, 1, "F" + id, "Family"),
                new Rounding(trigger, type, amount));
        return new Product(new Identity(id, 1, "P" + id, "Product"),
                Collections.<String>emptyList(), family, false, null);
    }

    private static ColumnEditModel column(int row, Product product, int cap, int par,
                                          Optional<Integer> inventory) {
        // Column 1 of the given row, with every field other than par, capacity and inventory
        // absent or zero.
        ColumnEditModel c = new ColumnEditModel(row, 1, product, "C" + row,
                Optional.<Double>absent(), 0, Optional.<Integer>absent(), Optional.<Integer>absent(),
                Optional.<String>absent(), Optional.<BigDecimal>absent(),
                Optional.<BigDecimal>absent(), Optional.of(par), Optional.of(cap));
        c.setInventory(inventory);
        return c;
    }

    @Test
    public void roundTypesAndTriggerPercents() {
        // UP goes to the next multiple of 6, so 13 becomes 18, and it leaves a multiple such as 12
        // as it is.
        assertEquals(18, new Rounding(0, RoundType.UP, 6).round(13));
        assertEquals(12, new Rounding(0, RoundType.UP, 6).round(12));
        // CEILING goes to the nearest multiple with a half going up: 13 is 1 above 12 and stays at
        // 12, while 15 is 3 above and goes to 18.
        assertEquals(12, new Rounding(0, RoundType.CEILING, 6).round(13));
        assertEquals(18, new Rounding(0, RoundType.CEILING, 6).round(15));
        // DOWN cuts toward zero, so -13 gives -12 and not -18.
        assertEquals(12, new Rounding(0, RoundType.DOWN, 6).round(13));
        assertEquals(-12, new Rounding(0, RoundType.DOWN, 6).round(-13));
        assertEquals(13, new Rounding(0, RoundType.NONE, 6).round(13));
        // UpdateBuilder passes the family trigger as the float fraction the server sends.
        assertEquals(25, RoundingUtils.calculatePdfTriggerPercents(0.25f));
        // The part below one percent is dropped: 0.155 gives 15, not 16.
        assertEquals(15, RoundingUtils.calculatePdfTriggerPercents(0.155f));
    }

    @Test
    public void roundForAddedTriggersAgainstCapOrPar() {
        Product p = product(1, 20, RoundType.UP, 6);
        ColumnEditModel c = column(1, p, 30, 10, Optional.<Integer>absent());
        // 5 of cap 30 is 16% < 20: dropped; 5 of par 10 is 50%: rounded up.
        assertEquals(0, RoundingUtils.roundForAdded(c, LimitPolicy.CAPACITY, 5, true));
        // With the last argument false the 16% no longer drops the amount, and 5 is rounded up to
        // 6.
        assertEquals(6, RoundingUtils.roundForAdded(c, LimitPolicy.CAPACITY, 5, false));
        assertEquals(6, RoundingUtils.roundForAdded(c, LimitPolicy.PAR, 5, true));
        c.setCapacity(Optional.of(0));
        c.setPar(Optional.<Integer>absent());
        // With capacity 0 and no par there is no base to take a percent of, and 1 still rounds up
        // to 6 under either policy.
        assertEquals(6, RoundingUtils.roundForAdded(c, LimitPolicy.CAPACITY, 1, true));
        assertEquals(6, RoundingUtils.roundForAdded(c, LimitPolicy.PAR, 1, true));
    }

    @Test
    public void roundForFlavourPoolsTheProductsColumns() {
        Product a = product(1, 20, RoundType.UP, 10);
        ColumnEditModel a1 = column(1, a, 10, 4, Optional.of(7));
        ColumnEditModel a2 = column(2, a, 10, 4, Optional.of(6));
        // The spoiled unit adds to a2's need: 10 - 6 + 1 = 5.
        a2.setSpoiled(Optional.of(1));
        // A column of another product is left out of the pool and gets no added value.
        ColumnEditModel other = column(3, product(2, 20, RoundType.UP, 10), 10, 4, Optional.of(0));
        ColumnEditModel noInventory = column(4, a, 10, 4, Optional.<Integer>absent());
        // Pool 3 + 5 rounds up to 10: a1 gets 3, a2 5, and the column without inventory the rest.
        assertEquals(5, RoundingUtils.roundForFlavour(
                Arrays.asList(a1, a2, other, noInventory), a2, LimitPolicy.CAPACITY, true));
        assertEquals(Optional.of(3), a1.getAdded());
        // Its 2 is the rounded 10 less the pooled need of 8.
        assertEquals(Optional.of(2), noInventory.getAdded());
        assertFalse(other.getAdded().isPresent());

        Product b = product(3, 50, RoundType.UP, 10);
        ColumnEditModel b1 = column(1, b, 10, 20, Optional.of(7));
        ColumnEditModel b2 = column(2, b, 10, 20, Optional.of(6));
        // Need 3 + 4 of cap 20 is 35% < 50: nothing is handed out.
        assertEquals(0, RoundingUtils.roundForFlavour(
                Arrays.asList(b1, b2), b2, LimitPolicy.CAPACITY, true));
        // A failed trigger leaves every column's added value unset.
        assertFalse(b1.getAdded().isPresent());
        // Need 13 + 14 of par 40 passes and rounds to 30; the 3 left over go to the returned value.
        assertEquals(17, RoundingUtils.roundForFlavour(
                Arrays.asList(b1, b2), b2, LimitPolicy.PAR, true));
        // By par the needs are 20 - 7 = 13 and 20 - 6 = 14, which is 67.5% of 40; the surplus goes
        // only into the value returned for b2, and its stored added stays 14.
        assertEquals(Optional.of(13), b1.getAdded());
        assertEquals(Optional.of(14), b2.getAdded());
        // Without the trigger the capacity need 3 + 4 = 7 rounds up to 10, and b2 gets its own 4
        // plus the 3 over.
        assertEquals(7, RoundingUtils.roundForFlavour(
                Arrays.asList(b1, b2), b2, LimitPolicy.CAPACITY, false));
    }
}
