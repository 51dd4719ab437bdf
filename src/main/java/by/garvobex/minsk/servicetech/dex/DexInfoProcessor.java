/*
 * Turns a parsed DEX readout into column values for a vend visit, one step per call to process().
 * A step runs only while its flag is set, in this order: checking cumulative sales against the
 * prior visit, comparing DEX prices with handheld prices, applying or recording price mismatches,
 * applying user-chosen prices, and computing added and inventory. Each step clears its flag and
 * reports through the listener, passing on the shared error list or a completion signal. The
 * caller then calls process() again until onFinished fires. Cash-only visits skip straight to the
 * added/inventory step. POG-DEX mismatches and price differences are also saved as point-of-sale
 * exceptions.
 */
package by.garvobex.minsk.servicetech.dex;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import by.garvobex.minsk.servicetech.activity.transport.ColumnEditModel;
import by.garvobex.minsk.servicetech.activity.transport.DexPriceEditModel;
import by.garvobex.minsk.servicetech.activity.transport.VendVisitEditModel;
import by.garvobex.minsk.servicetech.data.entity.DexSetPrice;
import by.garvobex.minsk.servicetech.data.entity.LimitPolicy;
import by.garvobex.minsk.servicetech.data.entity.PosException;
import by.garvobex.minsk.servicetech.data.entity.RoundingPolicy;
import by.garvobex.minsk.servicetech.data.entity.Settings;
import by.garvobex.minsk.servicetech.data.entity.VendVisit;
import by.garvobex.minsk.servicetech.data.entity.VvsItem;
import by.garvobex.minsk.servicetech.data.main.ServiceDayStorage;
import by.garvobex.minsk.servicetech.data.service.data.send.SendDataStorage;
import by.garvobex.minsk.servicetech.injection.Injector;
import by.garvobex.minsk.servicetech.util.RoundingUtils;
import by.garvobex.vendmax.hh.dex.ColumnInfo;
import by.garvobex.vendmax.hh.dex.DexInfo;
import by.garvobex.vendmax.hh.dex.NumberValue;

import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import org.joda.time.DateTime;

public class DexInfoProcessor {

  private static final String TAG = DexInfoProcessor.class.getSimpleName();

  private final DexInfo mDexInfo;
  private final DexingResult mResult;
  private final Settings mSettings;

  private Executor mExecutor = Executors.newSingleThreadExecutor();

  /**
   * Shared by all steps; onStepFinished hands a copy to the listener and clears it, so each step
   * reports only its own messages.
   */
  private final List<String> mErrors = Lists.newArrayList();

  /**
   * Pending-step flags read by process(); each step method resets its own flag before reporting.
   */
  private boolean mNeedCumVends;
  private boolean mNeedGetDexPrices;
  private boolean mNeedApplyDexPrices;
  private boolean mNeedUpdateDexPrices;
  private boolean mNeedInitAdded;

  /**
   * Price differences found by processDexPriceValues, later applied, saved or offered to the user
   * by applyDexPrices.
   */
  private final List<DexPriceMismatch> mDexPriceMismatches = Lists.newArrayList();

  private DexProcessingListener mListener;

  @Inject SendDataStorage mSendDataStorage;
  @Inject ServiceDayStorage mServiceDayStorage;

  /**
   * A cash-only result disables the three DEX-driven steps, so process() starts at the
   * added/inventory step.
   */
  private DexInfoProcessor(DexInfo dexInfo, DexingResult editModel, Settings settings) {
    mDexInfo = dexInfo;
    mResult = editModel;
    mSettings = settings;
    mNeedCumVends = !mResult.isCashOnly();
    mNeedGetDexPrices = !mResult.isCashOnly();
    mNeedApplyDexPrices = !mResult.isCashOnly();
    mNeedUpdateDexPrices = false;
    mNeedInitAdded = true;
  }

  /**
   * Members must be injected here, before any step runs, because createPosException uses both
   * storages.
   */
  public static DexInfoProcessor getInstance(DexInfo dexInfo, VendVisitEditModel vvs,
      Optional<VendVisit> previousVvs, Settings settings) {
    DexInfoProcessor dexInfoProcessor =
        new DexInfoProcessor(dexInfo, new DexingResult(vvs, previousVvs), settings);
    Injector.getComponent().inject(dexInfoProcessor);
    return dexInfoProcessor;
  }

  public void setProcessingListener(DexProcessingListener listener) {
    mListener = listener;
  }

  public DexingResult getResult() {
    return mResult;
  }

  /**
   * Runs only the first pending step, so one call does one step; the caller re-invokes after each
   * listener callback.
   */
  public void process() {
    if (mNeedCumVends) {
      saveNewCumVends();
    } else if (mNeedGetDexPrices) {
      processDexPriceValues();
    } else if (mNeedApplyDexPrices) {
      applyDexPrices();
    } else if (mNeedUpdateDexPrices) {
      updateDexPrices();
    } else if (mNeedInitAdded) {
      initializeAdded();
    } else {
      onFinished();
    }
  }

  private void onFinished() {
    if (mListener != null) {
      mListener.onFinished();
    }
  }

  private void run(Runnable task) {
    mExecutor.execute(task);
  }

  /**
   * Saves the new cumulative from the DEX file to each column and collects errors for
   * suspicious values and columns missing in the DEX file.
   */
  public void saveNewCumVends() {
    Log.d(TAG, "saveNewCumVends");

    List<String> itemsMismatchingPOG = Lists.newArrayList();
    // Columns without a DEX id are skipped entirely and raise no error.
    for (ColumnEditModel item : mResult.getColumns()) {
      Optional<String> dexId = item.getDexId();
      if (dexId.isPresent()) {
        Optional<Integer> cumulative;

        // A comma-separated id means several DEX columns feed one planogram column, and their
        // cumulatives are summed.
        if (dexId.get().contains(",")) {
          cumulative = getSpaceToSalesCumulative(dexId.get());
        } else {
          cumulative = getCumulative(dexId.get());
        }

        if (cumulative.isPresent()) {
          item.setDexCumulative(cumulative);

          int dexCumulative = item.getDexCumulative().or(0);
          int capacity = item.getCap().or(0);
          // Uses -1 when neither a previous visit item nor the column has a cumulative.
          int oldCumulative =
              tryGetPreviousCumulative(item).or(-1);

          int vended = dexCumulative - oldCumulative;

          if (oldCumulative < 0 || vended == 0) {
            // TODO it's first vend visit or item vended nothing. What to do?
          } else if (dexCumulative < oldCumulative) {
            String errorMessage =
                String.format(Locale.US, "Column [%s], cumulative [%d] from DEX was too low. Was [%d].",
                    item.getName(), dexCumulative, oldCumulative);
            mErrors.add(errorMessage);
            continue;
          } else if (dexCumulative - oldCumulative > capacity * 2) {
            String errorMessage =
                String.format(Locale.US,
                    "Column [%s], cumulative [%d] from DEX was too high. Was [%d].",
                    item.getName(),
                    dexCumulative, oldCumulative
                );
            mErrors.add(errorMessage);
          }
        } else {
          // The DEX readout has no match for this id; ids are collected for one exception record
          // after the loop.
          itemsMismatchingPOG.add(dexId.get());
          // The generic text is added only while the list is still empty, so it appears at most
          // once, and not at all if an earlier column already logged an error.
          if (mErrors.size() == 0) {
            mErrors
                .add("Could not match one or more column descriptions with plan-o-gram column descriptions.\n");
          }
        }
      }
    }

    if (itemsMismatchingPOG.size() != 0) {
      createPosException("POG-DEX mismatch", Joiner.on(", ").join(itemsMismatchingPOG));
    }
    // Header lines are inserted at the front, ahead of the collected messages.
    if (mErrors.size() > 0) {
      addCommonErrorHeader();
    }

    mNeedCumVends = false;
    onStepFinished();
  }

  /**
   * With no listener, errors stay in the list and carry over into the next step's report.
   */
  private void onStepFinished() {
    if (mListener != null) {
      if (mErrors.size() != 0) {
        mListener.onStepErrors(Lists.newArrayList(mErrors));
        mErrors.clear();
      } else {
        mListener.onStepCompleted();
      }
    }
  }

  private void appendError(String message) {
    mErrors.add(message);
  }

  /**
   * Absent when the DEX readout has no column for the id, so callers can tell "not found" from a
   * zero count.
   */
  private Optional<Integer> getCumulative(String dexId) {
    ColumnInfo columnInfo = mDexInfo.findColumnInfo(dexId);
    return columnInfo != null ? Optional.of(columnInfo.getCumVends().getValue()) : Optional.<Integer>absent();
  }

  /**
   * Empty parts are skipped, and missing parts add nothing. For "A1,,A2" with A1=10 and A2 absent,
   * the result is 10. The result is absent only if no part was found.
   */
  private Optional<Integer> getSpaceToSalesCumulative(String complexDexId) {
    String[] idList = complexDexId.split(",");
    int cumulative = 0;
    boolean cumulativeFound = false;
    for (String dexId : idList) {
      if (!TextUtils.isEmpty(dexId)) {
        Optional<Integer> inc = getCumulative(dexId);
        if (inc.isPresent()) {
          cumulative += inc.get();
          cumulativeFound = true;
        }
      }
    }
    return cumulativeFound ? Optional.of(cumulative) : Optional.<Integer>absent();
  }

  /**
   * Calculates added and inventory for each column and reports the step result.
   */
  public void initializeAdded() {
    Log.d(TAG, "initializeAdded");

    initializeAddedWithVended();

    mNeedInitAdded = false;
    onStepFinished();
  }

  /**
   * Calculates added, inventory, removed and spoiled for each column, using the vended value
   * as the difference between the current and the last cumulative.
   */
  private void initializeAddedWithVended() {
    // When inventory must be counted by hand, nothing is computed here.
    if (!mResult.isNeedInventory()) {
      for (ColumnEditModel column : mResult.getColumns()) {
        if (mResult.isCashOnly()) {
          column.setInventory(Optional.<Integer>absent());
          column.setInvFromDex(Boolean.FALSE);
        }

        int lastInventory = tryGetPreviousInventory(column);

        // CAPACITY uses the column capacity as the limit, PAR and NONE use par, and any other
        // policy leaves the limit at -1.
        boolean limitByCapacity = mResult.getLimitPolicy() == LimitPolicy.CAPACITY;
        boolean limitByParOrNone =
            (mResult.getLimitPolicy() == LimitPolicy.PAR
                || mResult.getLimitPolicy() == LimitPolicy.NONE);
        int limit = -1;
        if (limitByCapacity) {
          limit = column.getCap().or(0);
        } else if (limitByParOrNone) {
          limit = column.getPar().or(0);
        }

        int vended = -1;
        int dexCumulative = column.getDexCumulative().or(-1);
        int lastCumulative =
            tryGetPreviousCumulative(column).or(-1);
        // Vended is known only when both the DEX and the previous cumulative exist; otherwise it
        // stays -1.
        if (dexCumulative >= 0 && lastCumulative >= 0) {
          vended = dexCumulative - lastCumulative;
          if (vended >= 0 && !mResult.isPrekit()) {
            column.setRemoved(Optional.<Integer>absent());
            column.setSpoiled(Optional.<Integer>absent());
            // Added is what refills the column to the limit. With limit 20, last inventory 15 and
            // vended 8, added is 13 and inventory becomes 7.
            int newAdded = vended + limit - lastInventory;
            // This holds exactly when vended exceeds last inventory, so the column was sold out;
            // added is capped at the limit and inventory set to 0.
            if (newAdded > limit) {
              newAdded = limit;
              column.setInventory(Optional.of(0));
            } else {
              int inventory = lastInventory - vended;
              if (inventory < 0) {
                inventory = 0;
              }
              column.setInventory(Optional.of(inventory));
            }
            column.setInvFromDex(true);
            if (mSettings.isCalculateAdded()) {
              int roundedAdded = newAdded;
              if (mResult.getRoundingPolicy() == RoundingPolicy.FAMILY) {
                roundedAdded = RoundingUtils.roundForFlavour(mResult.getColumns(), column,
                    mResult.getLimitPolicy(), true);
              }
              if (mResult.getRoundingPolicy() == RoundingPolicy.COLUMN) {
                roundedAdded =
                    RoundingUtils.roundForAdded(column, mResult.getLimitPolicy(), newAdded,
                        true);
              }
              // A rounded value larger than the computed need is rejected. Under the NONE policy
              // the added value is then left as it was rather than set to the unrounded amount.
              if (roundedAdded <= newAdded) {
                column.setAdded(Optional.of(roundedAdded));
              } else {
                if (mResult.getLimitPolicy() != LimitPolicy.NONE) {
                  column.setAdded(Optional.of(newAdded));
                }
              }
            }
          } else {
            // A negative vended value (the cumulative went backwards) means nothing is added
            // outside prekit mode.
            if (!mResult.isPrekit()) {
              column.setAdded(Optional.of(0));
            }
          }
        } else {
          // Without both cumulatives, the count fields are cleared. Errors are reported only for
          // DEX visits, since cash-only visits have no DEX cumulative.
          column.setAdded(Optional.<Integer>absent());
          column.setInventory(Optional.<Integer>absent());
          column.setRemoved(Optional.<Integer>absent());
          column.setSpoiled(Optional.<Integer>absent());
          if (!mResult.isCashOnly()) {
            if (dexCumulative < 0) {
              appendError(String.format(Locale.US,
                  "[%s] at Row [%d], Column [%d]. DEX cumulative not found.",
                  column.getName(), column.getRow(), column.getColumn()));
            }
            if (lastCumulative < 0) {
              appendError(String.format(Locale.US,
                  "[%s] at Row [%d], Column [%d]. Last cumulative was -1.", column.getName(),
                  column.getRow(), column.getColumn()));
            }
          }
        }
        // For prekit, added starts from the estimate, and inventory comes from DEX only when
        // vended is within what was last stocked.
        if (mResult.isPrekit()) {
          if (!column.getAdded().isPresent()) {
            column.setAdded(column.getEstimate());
          }
          boolean vendedBetweenZeroAndLastInv = vended >= 0 && vended <= lastInventory;

          if (vendedBetweenZeroAndLastInv) {
            column.setInventory(Optional.of(lastInventory - vended));
            column.setInvFromDex(true);
          }

          int inv = column.getInventory().or(0);
          int added = column.getAdded().or(0);
          int removed = column.getRemoved().or(0);
          int spoiled = column.getSpoiled().or(0);
          int par = column.getPar().or(0);
          int capacity = column.getCap().or(0);
          int diff = 0;
          // Diff is how far the projected stock exceeds par or capacity. It stays 0 under NONE, so
          // no trimming happens.
          if (mResult.getLimitPolicy() == LimitPolicy.PAR) {
            diff = inv + added - removed - spoiled - par;
          } else if (mResult.getLimitPolicy() == LimitPolicy.CAPACITY) {
            diff = inv + added - removed - spoiled - capacity;
          }
          // Trims added by the excess: inventory 5, added 18, par 20 gives diff 3 and added 15,
          // before any rounding. Family rounding ignores that trimmed value and recomputes from
          // the columns.
          if (mResult.getLimitPolicy() != LimitPolicy.NONE && diff > 0) {
            int newAdded = added - diff;
            if (mResult.getRoundingPolicy() == RoundingPolicy.FAMILY) {
              newAdded = RoundingUtils.roundForFlavour(mResult.getColumns(), column,
                  mResult.getLimitPolicy(), false);
            }
            if (mResult.getRoundingPolicy() == RoundingPolicy.COLUMN) {
              newAdded =
                  RoundingUtils.roundForAdded(column, mResult.getLimitPolicy(), newAdded, false);
            }
            column.setAdded(Optional.of(newAdded));
          }
        }
      }
      // The final order is the common header, the "can't take place" line, the per-column
      // messages, then the recommendation.
      if (mErrors.size() != 0) {
        mErrors.add(0, "Calculations can't take place for");
        addCommonErrorHeader();
        mErrors.add(
            "It is recommended you try to DEX this machine again. If it fails again, you will have to manually inventory the failed columns / rows only.");
      }
    }
  }

  /**
   * Always inserts at indexes 0 to 2, so it must be called once per step after the messages are
   * collected.
   */
  private void addCommonErrorHeader() {
    mErrors.add(0, "Error Message During DEX");
    mErrors.add(1, String.format("Point of Sale: [%s]", mResult.getIdentity().getDescription()));
    mErrors.add(2, DateTime.now().toString("'Time:' MM/dd/yyyy HH:mm:ss"));
  }

  private void processDexPriceValues() {
    Log.d(TAG, "processDexPriceValues");
    for (ColumnEditModel item : mResult.getColumns()) {
      Optional<String> dexId = item.getDexId();
      if (dexId.isPresent()) {
        if (dexId.get().contains(",")) {
          String[] dexIds = dexId.get().split(",");
          processSTSDexPriceValue(item, dexIds);
        } else {
          processDexPriceValue(item, dexId.get());
        }
      }
    }
    if (mErrors.size() > 0) {
      addCommonErrorHeader();
    }
    mNeedGetDexPrices = false;
    onStepFinished();
  }

  /**
   * For a combined id, only the first DEX column's price is compared.
   */
  private void processSTSDexPriceValue(ColumnEditModel column, String[] dexIds) {
    processDexPriceValue(column, dexIds[0]);
  }

  private void processDexPriceValue(ColumnEditModel column, String id) {
    ColumnInfo columnInfo = mDexInfo.findColumnInfo(id);
    // A missing column or an empty price value records an error, and no mismatch is created for
    // the column.
    if (columnInfo == null || columnInfo.getPrice() == NumberValue.EMPTY_VALUE) {
      addPriceNotFoundError(column.getName());
      return;
    }
    processDexPriceMismatches(column, columnInfo);
  }

  private void addPriceNotFoundError(String columnName) {
    String errorMessage = String.format("Column [%s], price not found in DEX file", columnName);
    mErrors.add(errorMessage);
  }

  private void processDexPriceMismatches(ColumnEditModel column, ColumnInfo columnInfo) {
    int dexPrice = columnInfo.getPrice().getValue();
    // The handheld price is converted to hundredths and truncated by intValue, so 1.25 becomes 125
    // and matches a DEX price of 125.
    int hhPrice = column.getPrice().or(BigDecimal.ZERO).multiply(BigDecimal.valueOf(100)).intValue();
    boolean isPriceMismatch = hhPrice != dexPrice;

    // Relies on DexPriceMismatch equality so a column is recorded only once per processor.
    boolean isPriceMismatchExists = mDexPriceMismatches.contains(DexPriceMismatch.of(column));

    if (isPriceMismatch && !isPriceMismatchExists) {
      DexPriceMismatch dexPriceMismatch = new DexPriceMismatch(dexPrice, column);
      mDexPriceMismatches.add(dexPriceMismatch);
    }
  }

  /**
   * The flag is cleared first, so this step never repeats. In ASK_USER mode the step hands off to
   * updateDexPrices instead of reporting directly.
   */
  private void applyDexPrices() {
    Log.d(TAG, "applyDexPrices");
    mNeedApplyDexPrices = false;
    if (mDexPriceMismatches.size() != 0) {
      DexSetPrice setPriceSetting = mSettings.getDexSetPrice();
      // DISABLE keeps handheld prices, stores DEX prices on the columns, logs an exception, and
      // empties the list so no later step applies them.
      if (setPriceSetting == DexSetPrice.DISABLE) {
        savePriceMismatches();
        createPriceMismatchException();
        mDexPriceMismatches.clear();
        onStepFinished();
      } else if (setPriceSetting == DexSetPrice.AUTO) {
        createPriceChangeException();
        applyPriceMismatches();
        onStepFinished();
      } else if (setPriceSetting == DexSetPrice.ASK_USER) {

        // No step report is sent here; the listener must collect the user's choice, call
        // selectPrices, then call process() again.
        mNeedUpdateDexPrices = true; // continue processing after accepting
        onNeedAcceptMismatches();
      }
    } else {
      onStepFinished();
    }
  }

  private void onNeedAcceptMismatches() {
    if (mListener != null) {
      mListener.onNeedSetPrice(Lists.newArrayList(mDexPriceMismatches));
    }
  }

  /**
   * Matches each model to a mismatch by row and column and sets only the first match. Models with
   * no matching mismatch are ignored.
   */
  public void selectPrices(Iterable<DexPriceEditModel> items) {
    for (DexPriceEditModel model : items) {
      for (DexPriceMismatch mismatch : mDexPriceMismatches) {
        if (mismatch.getColumn() == model.getColumn()
            && mismatch.getRow() == model.getRow()) {
          mismatch.setAccepted(model.isSelected());
          break;
        }
      }
    }
  }

  public void unselectPrices() {
    for (DexPriceMismatch mismatch : mDexPriceMismatches) {
      mismatch.setAccepted(false);
    }
  }

  private void createPriceChangeException() {
    String columns = formatMismatches();
    createPosException("Price Changed", columns);
  }

  private String formatMismatches() {
    return FluentIterable.from(mDexPriceMismatches)
        .transform(new Function<DexPriceMismatch, String>() {

          @Nullable @Override public String apply(DexPriceMismatch input) {
            return input.toString();
          }
        }).join(Joiner.on(", "));
  }

  private void createPriceMismatchException() {
    String columns = formatMismatches();
    createPosException("Price Mismatch", columns);
  }

  /**
   * Records the exception against the current service date, at the start of that day, with the
   * current time as the event time.
   */
  private void createPosException(String type, String text) {
    mSendDataStorage.save(new PosException(mResult.getIdentity(),
        mServiceDayStorage.load().getServiceDate().toDateTimeAtStartOfDay(), DateTime.now(), type,
        text));
  }

  /**
   * Reached through process() only after ASK_USER set its flag.
   */
  public void updateDexPrices() {
    applyPriceMismatches();

    mNeedUpdateDexPrices = false;
    onStepFinished();
  }

  /**
   * DEX prices are stored in hundredths, so 125 becomes 1.25. Accepted prices replace the column
   * price and clear the pending DEX price; rejected ones are kept as the column's DEX price only.
   * Mismatches whose row and column no longer exist are skipped.
   */
  public void applyPriceMismatches() {
    for (DexPriceMismatch mismatch : mDexPriceMismatches) {
      Optional<ColumnEditModel> item = find(mResult.getColumns(), mismatch.getRow(), mismatch.getColumn());
      if (item.isPresent()) {
        BigDecimal dexPrice =
            new BigDecimal(mismatch.getDexPrice()).divide(BigDecimal.valueOf(100.0));
        if (mismatch.isAccepted()) {
          item.get().setPrice(Optional.of(dexPrice));
          item.get().setDexPrice(Optional.<BigDecimal>absent());
        } else {
          item.get().setDexPrice(Optional.of(dexPrice));
        }
      }
    }
  }

  /**
   * Unlike applyPriceMismatches, this never changes the column price and ignores the accepted
   * flag.
   */
  public void savePriceMismatches() {
    for (DexPriceMismatch mismatch : mDexPriceMismatches) {
      Optional<ColumnEditModel> item = find(mResult.getColumns(), mismatch.getRow(), mismatch.getColumn());
      if (item.isPresent()) {
        BigDecimal dexPrice = new BigDecimal(mismatch.getDexPrice()).divide(BigDecimal.valueOf(100.0));
        item.get().setDexPrice(Optional.of(dexPrice));
      }
    }
  }

  /**
   * Prefers the previous visit's item for the same row and column, then falls back to the column's
   * stored last cumulative.
   */
  private Optional<Integer> tryGetPreviousCumulative(ColumnEditModel column) {
    Optional<VvsItem> prevVvsItem =
        mResult.findPreviousByColumn(column.getRow(), column.getColumn());
    return prevVvsItem.isPresent()
        ? prevVvsItem.get().getDexCumulative()
        : column.getLastCumulative();
  }

  /**
   * From a previous visit item, this is the stock left after that visit: inventory 5, added 10,
   * removed 1 and spoiled 1 give 13. Missing counts count as 0.
   */
  private int tryGetPreviousInventory(ColumnEditModel column) {
    Optional<VvsItem> optPrevVvsItem =
        mResult.findPreviousByColumn(column.getRow(), column.getColumn());

    int previousInventory;
    if (optPrevVvsItem.isPresent()) {
      VvsItem vvsItem = optPrevVvsItem.get();
      previousInventory = vvsItem.getInventory().or(0) + vvsItem.getAdded().or(0) - vvsItem
          .getRemoved().or(0) - vvsItem.getSpoiled().or(0);
    } else {
      previousInventory = column.getLastInventory();
    }

    return previousInventory;
  }

  /**
   * Linear scan returning the first column matching both row and column, or absent if none
   * matches.
   */
  public static Optional<ColumnEditModel> find(List<ColumnEditModel> columns, int row, int column) {
    Optional<ColumnEditModel> result;
    for (ColumnEditModel item : columns) {
      if (item.getColumn() == column && item.getRow() == row) {
        result = Optional.of(item);
        return result;
      }
    }
    result = Optional.absent();
    return result;
  }
}
