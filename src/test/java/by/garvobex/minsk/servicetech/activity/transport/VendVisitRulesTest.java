/*
 * Checks VendVisitValidator and BagNumberValidator directly, without screens. visit() builds
 * visits in memory, and settings() changes only the inventory policy, forced meter read and
 * letters in bag numbers. The duplicate bag check reads the real SQLite visit storage held in
 * mVisits, on the Robolectric application's database. A last test checks that copying an edit
 * model keeps the whole visit, both field by field and through equals.
 */
package by.garvobex.minsk.servicetech.activity.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import by.garvobex.minsk.servicetech.activity.transport.VendVisitValidator.ValidationResult;
import by.garvobex.minsk.servicetech.data.entity.DexSetPrice;
import by.garvobex.minsk.servicetech.data.entity.DexType;
import by.garvobex.minsk.servicetech.data.entity.Identity;
import by.garvobex.minsk.servicetech.data.entity.InventoryMethod;
import by.garvobex.minsk.servicetech.data.entity.InventoryPolicy;
import by.garvobex.minsk.servicetech.data.entity.LimitPolicy;
import by.garvobex.minsk.servicetech.data.entity.RoundingPolicy;
import by.garvobex.minsk.servicetech.data.entity.Settings;
import by.garvobex.minsk.servicetech.data.entity.VendVisit;
import by.garvobex.minsk.servicetech.data.main.VendVisitStorage;
import by.garvobex.minsk.servicetech.data.sqlite.SQLiteHelperFactory;
import by.garvobex.minsk.servicetech.data.sqlite.SQLiteVendVisitStorage;

import com.google.common.base.Optional;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The checks behind a vend visit's Upload and Back: VendVisitValidator and BagNumberValidator. */
@RunWith(RobolectricTestRunner.class)
public class VendVisitRulesTest {

    /**
     * SQLite storage on the test application's database, with a bus that accepts posts from any
     * thread; the duplicate bag check reads from it.
     */
    private final VendVisitStorage mVisits =
            new SQLiteVendVisitStorage(new SQLiteHelperFactory(RuntimeEnvironment.getApplication()), new Bus(ThreadEnforcer.ANY));

    @Test
    public void forcedMeterReadNamesTheFirstEmptyMeterUnlessDexWasRead() {
        // visit(1, false) has one Cash meter with no value and no columns.
        VendVisitEditModel vvs = visit(1, false);
        Settings force = settings(InventoryPolicy.NONE, true, false);
        ValidationResult result = validate(force, vvs);
        // Forced read is on, so the validator asks for a meter value and names Cash, the only
        // empty meter, without raising a non-critical warning.
        assertTrue(result.getForceMeterResult().isNeedForceMeterValue());
        assertEquals("Cash", result.getForceMeterResult().getMeterTag().get());
        assertFalse(result.isNonCriticalWarn());
        // With forced read off, nothing is asked for.
        assertFalse(validate(settings(InventoryPolicy.NONE, false, false), vvs).getForceMeterResult().isNeedForceMeterValue());
        // A DEX time counts as a read, so no meter value is forced; it is cleared again before the
        // next case.
        vvs.setDexTimeUtc(Optional.of(DateTime.now()));
        assertFalse(validate(force, vvs).getForceMeterResult().isNeedForceMeterValue());
        vvs.setDexTimeUtc(Optional.<DateTime>absent());
        // Giving the meter the value 120 also removes the need.
        vvs.getMeters().get(0).setValue(Optional.of(120));
        assertFalse(validate(force, vvs).getForceMeterResult().isNeedForceMeterValue());
    }

    @Test
    public void inventoryPolicyWarnsOrEnforcesWhenColumnsLackInventory() {
        // needInventory true adds column A1 with no inventory; bag 4417 fits the digits-only
        // format, so only the inventory rules are left to fail.
        VendVisitEditModel vvs = visit(1, true);
        vvs.setBagNumber(Optional.of("4417"));
        ValidationResult warned = validate(settings(InventoryPolicy.WARNING_IF_INVENTORY_SCHEDULED, false, false), vvs);
        assertTrue(warned.isWarnInventory() && !warned.isEnforceInventory());
        // A warning still lets the visit be uploaded, but not left without a dialog; "ignore" silences it.
        assertTrue(warned.isNonCriticalWarn() && !warned.isValid());
        // The fourth argument, true, is the ignore flag from the comment above, and with it no
        // inventory warning is given.
        assertFalse(new VendVisitValidator(settings(InventoryPolicy.WARNING_IF_INVENTORY_SCHEDULED, false, false),
                mVisits, vvs, true).validate().isWarnInventory());

        Settings onCollect = settings(InventoryPolicy.ENFORCE_IF_COLLECT_IS_SELECTED, false, false);
        ValidationResult enforced = validate(onCollect, vvs);
        // Under this policy the missing inventory is an enforcement, not a warning and not a
        // non-critical warning.
        assertTrue(enforced.isEnforceInventory() && !enforced.isWarnInventory() && !enforced.isNonCriticalWarn());
        vvs.setCollectPerformed(false);
        // Without a collect, the policy does not apply.
        assertFalse(validate(onCollect, vvs).isEnforceInventory());
        vvs.setCollectPerformed(true);
        vvs.getColumns().get(0).setInventory(Optional.of(3));
        // Inventory 3 in column A1 meets the policy, and the visit is valid.
        assertTrue(validate(onCollect, vvs).isValid());
    }

    @Test
    public void bagNumberIsRequiredForACollectWellFormedAndUnused() {
        Settings digits = settings(InventoryPolicy.NONE, false, false);
        VendVisitEditModel vvs = visit(1, false);
        // Collect is marked and there is no bag number, so the result asks for one.
        assertTrue(validate(digits, vvs).isFixBagNum());
        vvs.setBagNumber(Optional.of("B12"));
        // The letter in "B12" is wrong under digits-only settings; on the next line, with letters
        // allowed, the same bag is valid.
        assertTrue(validate(digits, vvs).isWrongBagNum());
        assertTrue(validate(settings(InventoryPolicy.NONE, false, true), vvs).isValid());

        vvs.setBagNumber(Optional.of("4417"));
        // The saved copy is read back, and its unique id is given to the edit model, so the
        // validator finds the stored row as the visit itself.
        mVisits.save(vvs.toVendVisit());
        // The visit's own stored copy is no duplicate; another machine's visit with the same bag is.
        vvs.setId(mVisits.loadById(1, 1).get().getVvsUniqueId());
        assertTrue(validate(digits, vvs).isValid());
        VendVisitEditModel other = visit(2, false);
        other.setBagNumber(Optional.of("4417"));
        // visit(2) is another machine with the same bag 4417, so the bag counts as a duplicate.
        assertTrue(validate(digits, other).isDuplicateBagNum());
    }

    @Test
    public void visitMustBeMarkedServicedCollectedOrNone() {
        Settings settings = settings(InventoryPolicy.NONE, true, false);
        VendVisitEditModel vvs = visit(1, false);
        vvs.setServicePerformed(false);
        vvs.setCollectPerformed(false);
        // Neither serviced, collected nor none is marked, so the visit is not marked.
        assertTrue(validate(settings, vvs).isNotMarked());
        vvs.setNonePerformed(true);
        ValidationResult none = validate(settings, vvs);
        // Marking None turns the problem into a non-critical not-serviced warning.
        assertTrue(none.isNotServiced() && !none.isNotMarked() && none.isNonCriticalWarn());
    }

    @Test
    public void bagNumberFormatFollowsTheAlphaSetting() {
        BagNumberValidator digits = new BagNumberValidator(settings(InventoryPolicy.NONE, false, false));
        BagNumberValidator alpha = new BagNumberValidator(settings(InventoryPolicy.NONE, false, true));
        // Digits only: nine digits pass; ten digits, a letter, a leading space and blanks fail.
        assertEquals(Arrays.asList(true, false, false, false, false), Arrays.asList(digits.validate("123456789"),
                digits.validate("1234567890"), digits.validate("12A"), digits.validate(" 12"), digits.validate("  ")));
        // With letters allowed, mixed case passes; a dash and ten letters fail.
        assertEquals(Arrays.asList(true, false, false), Arrays.asList(alpha.validate("B12x"), alpha.validate("B-12"),
                alpha.validate("ABCDEFGHIJ")));
    }

    /** A picklist's undo restores a copy: it keeps the DEX time, the void and a prekit column's own added count. */
    @Test
    public void aCopyKeepsTheWholeVisit() {
        ColumnEditModel column = new ColumnEditModel(1, 1, null, "A1", Optional.<Double>absent(), 0, Optional.<Integer>absent(),
                Optional.of(6), Optional.<String>absent(), Optional.<BigDecimal>absent(),
                Optional.<BigDecimal>absent(), Optional.<Integer>absent(), Optional.<Integer>absent());
        VendVisitEditModel vvs = new VendVisitEditModel(new Identity(201, 1, "P201", "Snack"), true, true, false,
                Collections.<MeterEditModel>emptyList(), Collections.singletonList(column),
                LimitPolicy.NONE, false, DexType.NONE, true, false, RoundingPolicy.NONE);
        // Column added count 2 and a DEX time are the values the copy must keep.
        vvs.getColumns().get(0).setAdded(Optional.of(2));
        vvs.setDexTimeUtc(Optional.of(DateTime.now()));
        VendVisit stored = vvs.toVendVisit(true);
        // Rebuilds the stored visit with the argument after isLocked set to true, which the copy
        // must then report through isVoided.
        vvs.updateWith(new VendVisit(stored.getVvsUniqueId(), 201, 1, stored.getBagNum(), stored.isNone(),
                stored.isServiced(), stored.isCollected(), stored.getRefund(), stored.getChange(), stored.getMeters(),
                stored.getVvsItems(), stored.getServiceTime(), stored.isInventoried(), stored.isVirtual(),
                stored.getDexTimeUtc(), stored.getRawDex(), stored.getLatitude(), stored.getLongitude(), stored.isLocked(),
                true, stored.getExitTime(), stored.getCreateTime()));

        VendVisitEditModel copy = vvs.copy();
        // Added 2, voided and the same DEX time must all reach the copy.
        assertEquals(Arrays.asList(Optional.of(2), true, vvs.getDexTimeUtc()),
                Arrays.asList(copy.getColumns().get(0).getAdded(), copy.isVoided(), copy.getDexTimeUtc()));
        // The copy must also equal the original as a whole.
        assertEquals(vvs, copy);
    }

    private ValidationResult validate(Settings settings, VendVisitEditModel vvs) {
        return new VendVisitValidator(settings, mVisits, vvs).validate();
    }

    /** A new visit of a machine due for service and collect (and inventory if asked), one meter, one column. */
    private static VendVisitEditModel visit(int posId, boolean needInventory) {
        ColumnEditModel column = new ColumnEditModel(1, 1, null, "A1", Optional.<Double>absent(), 0, Optional.<Integer>absent(),
                Optional.<Integer>absent(), Optional.<String>absent(), Optional.<BigDecimal>absent(),
                Optional.<BigDecimal>absent(), Optional.<Integer>absent(), Optional.<Integer>absent());
        // needInventory also decides whether the column is included; without it the visit has no
        // columns, so the inventory rules have nothing to check.
        return new VendVisitEditModel(new Identity(posId, 1, "P" + posId, "Snack"), true, true, needInventory,
                Collections.singletonList(new MeterEditModel("Cash", Optional.<Integer>absent(), Optional.<Integer>absent())),
                needInventory ? Collections.singletonList(column) : Collections.<ColumnEditModel>emptyList(),
                LimitPolicy.NONE, false, DexType.NONE, false, false, RoundingPolicy.NONE);
    }

    private static Settings settings(InventoryPolicy policy, boolean forceMeterRead, boolean alphaInBagNum) {
        // Every argument is fixed except the three parameters, so each test varies only the
        // inventory policy, forced meter read and letters in bag numbers.
        return new Settings("Driver", "R7", "Route 7", "Depot", "Street 1", false, true, 15, 5, 60, 2, "", InventoryMethod.BEGINNING,
                policy, false, alphaInBagNum, 0, 7, 1, DexSetPrice.DISABLE, false, false, Optional.<String>absent(), false,
                forceMeterRead, true, true, true, true, 5, true, true, true, "", "", false);
    }
}
