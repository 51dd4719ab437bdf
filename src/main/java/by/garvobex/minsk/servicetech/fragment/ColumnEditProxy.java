/*
 * Applies user edits to a column model's inventory, added, removed, spoiled, par and capacity
 * values. Every edit except capacity passes through a setter that limits the value to a multiple
 * of the column cap. When that setter reports a correction, a warning dialog is shown and the
 * optional listener is told. If the settings ask for added to be calculated, the inventory,
 * removed and spoiled setters are wrapped so that each of their edits also recomputes added. While
 * the proxy is locked, every change call is ignored.
 */
package by.garvobex.minsk.servicetech.fragment;

import android.content.Context;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.activity.transport.ColumnEditModel;
import by.garvobex.minsk.servicetech.data.entity.LimitPolicy;
import by.garvobex.minsk.servicetech.data.entity.Settings;
import by.garvobex.minsk.servicetech.util.DialogUtils;
import by.garvobex.minsk.servicetech.util.RoundingUtils;

import com.google.common.base.Optional;

public class ColumnEditProxy {
    private final ColumnEditModel mModel;
    private final Context mContext;
    private final boolean mPrekit;
    private final LimitPolicy mLimitPolicy;
    private final Setter<Optional<Integer>> mInventorySetter;
    private final Setter<Optional<Integer>> mAddedSetter;
    private final Setter<Optional<Integer>> mRemovedSetter;
    private final Setter<Optional<Integer>> mSpoiledSetter;
    private final Setter<Optional<Integer>> mParSetter;
    /**
     * Starts as false, so edits are applied until setLocked(true) is called.
     */
    private boolean mLocked;
    /**
     * May stay null; onModelCorrected checks it before calling it.
     */
    private ModelCorrectedListener mModelCorrectedListener;
    private final Settings mSettings;

    /**
     * mSettings must be assigned before the setters are built, because linkedWithAdded reads it;
     * the wrapping decision is made only once, here.
     */
    public ColumnEditProxy(ColumnEditModel model, Context context, boolean prekit, LimitPolicy limitPolicy, Settings settings) {
        this.mSettings = settings;
        this.mModel = model;
        this.mContext = context;
        this.mPrekit = prekit;
        this.mLimitPolicy = limitPolicy;

        mInventorySetter = linkedWithAdded(mModel, new InventorySetter(mModel));
        // Added and par are not wrapped, so editing them never recomputes added.
        mAddedSetter = new AddedSetter(mModel);
        mRemovedSetter = linkedWithAdded(mModel, new RemovedSetter(mModel));
        mSpoiledSetter = linkedWithAdded(mModel, new SpoiledSetter(mModel));
        mParSetter = new ParSetter(mModel);
    }

    /**
     * Decorates specified {@code setter} to recalculate <em>added</em> when value is set and
     * {@link Settings#isCalculateAdded} are true, otherwise returns same {@code setter}.
     */
    private Setter<Optional<Integer>> linkedWithAdded(ColumnEditModel model, Setter<Optional<Integer>> setter) {
        return mSettings.isCalculateAdded() ? new AddedLinkedSetterWrapper(model, setter) : setter;
    }

    public void setModelCorrectedListener(ModelCorrectedListener modelCorrectedListener) {
        mModelCorrectedListener = modelCorrectedListener;
    }

    public void changeInventory(Optional<Integer> newValue) {
        setAndShowWarningIfNeeded(mInventorySetter, newValue);
    }

    public void changeAdded(Optional<Integer> newValue) {
        setAndShowWarningIfNeeded(mAddedSetter, newValue);
    }

    public void changeRemoved(Optional<Integer> newValue) {
        setAndShowWarningIfNeeded(mRemovedSetter, newValue);
    }

    public void changeSpoiled(Optional<Integer> newValue) {
        setAndShowWarningIfNeeded(mSpoiledSetter, newValue);
    }

    public void changePar(Optional<Integer> newValue) {
        setAndShowWarningIfNeeded(mParSetter, newValue);
    }

    /**
     * Capacity skips the cap limit and never produces a warning or a listener call.
     */
    public void changeCapacity(Optional<Integer> newValue) {
        if (!mLocked) {
            mModel.setCapacity(newValue);
        }
    }

    /**
     * A silent correction, such as a recomputed added value, notifies the listener without showing
     * the dialog.
     */
    private void onModelCorrected(boolean silent) {
        if (!silent) {
            showWarning();
        }
        if (null != mModelCorrectedListener) {
            mModelCorrectedListener.onModelChanged();
        }
    }

    /**
     * While locked, nothing is stored and no listener or dialog is triggered.
     */
    private <T> void setAndShowWarningIfNeeded(Setter<T> setter, T value) {
        if (!mLocked) {
            boolean corrected = setter.set(value);
            if (corrected) {
                onModelCorrected(false);
            }
        }
    }

    private void showWarning() {
        DialogUtils.showNoteDialog(mContext,
                mContext.getString(R.string.column_editing_number_is_too_large_text),
                mContext.getString(R.string.column_editing_number_is_too_large_title));
    }

    public void setLocked(boolean locked) {
        mLocked = locked;
    }

    public static interface ModelCorrectedListener {
        public void onModelChanged();
    }

    private class InventorySetter extends DoubleCapLimitedSetter {
        protected InventorySetter(ColumnEditModel target) {
            super(target);
        }

        @Override
        protected void setToField(Optional<Integer> value) {
            // Clears the from-dex flag before storing the manually edited inventory.
            getTarget().setInvFromDex(false);
            getTarget().setInventory(value);
        }
    }

    private class AddedSetter extends DoubleCapLimitedSetter {
        protected AddedSetter(ColumnEditModel target) {
            super(target);
        }

        @Override
        protected void setToField(Optional<Integer> value) {
            getTarget().setAdded(value);
        }
    }

    private class RemovedSetter extends DoubleCapLimitedSetter {
        protected RemovedSetter(ColumnEditModel target) {
            super(target);
        }

        @Override
        protected void setToField(Optional<Integer> value) {
            getTarget().setRemoved(value);
        }
    }

    private class SpoiledSetter extends DoubleCapLimitedSetter {
        protected SpoiledSetter(ColumnEditModel target) {
            super(target);
        }

        @Override
        protected void setToField(Optional<Integer> value) {
            getTarget().setSpoiled(value);
        }
    }

    private class ParSetter extends CapLimitedSetter {
        protected ParSetter(ColumnEditModel target) {
            // Par is limited to one times the cap, while the other fields allow twice the cap.
            super(target, 1);
        }

        @Override
        protected void setToField(Optional<Integer> value) {
            getTarget().setPar(value);
        }
    }

    /**
     * Abstract {@link Setter}, which limits largest possible value with {@code column.cap * mCapMultiplier} before save to column.
     */
    private abstract class CapLimitedSetter extends BaseSetter<ColumnEditModel, Optional<Integer>> {
        private final int mCapMultiplier;

        /**
         * @param capMultiplier multiplier used to calculate largest possible value, {@code 1 for par} or {@code 2 for other}.
         */
        protected CapLimitedSetter(ColumnEditModel target, int capMultiplier) {
            super(target);
            mCapMultiplier = capMultiplier;
        }

        @Override
        public boolean set(Optional<Integer> value) {
            // With no cap, the edited value is discarded and the field receives the absent cap,
            // with no correction reported.
            if(!getTarget().getCap().isPresent()) {
                setToField(getTarget().getCap());
                return false; // target setter assigned CAP to field - no reason to check edited value.
            }
            int capacity = getTarget().getCap().or(0);
            // An absent value counts as 0 for the comparison but is stored as absent. Example:
            // with cap 10 and multiplier 2, an edit of 25 stores 20 and returns true, while an
            // edit of 20 stores 20 and returns false.
            int newValue = value.or(0);
            int limit = mCapMultiplier * capacity;
            if (newValue > limit) {
                setToField(Optional.of(limit));
                return true;
            } else {
                setToField(value);
                return false;
            }
        }

        protected abstract void setToField(Optional<Integer> value);
    }

    private abstract class DoubleCapLimitedSetter extends CapLimitedSetter {
        protected DoubleCapLimitedSetter(ColumnEditModel target) {
            super(target, 2);
        }
    }

    private class AddedLinkedSetterWrapper extends BaseSetter<ColumnEditModel,Optional<Integer>> {
        private final Setter<Optional<Integer>> mSetter;

        public AddedLinkedSetterWrapper(ColumnEditModel target, Setter<Optional<Integer>> setter) {
            super(target);
            this.mSetter = setter;
        }

        @Override
        public boolean set(Optional<Integer> value) {
            boolean corrected = mSetter.set(value);
            // Clearing the inventory skips recalculation and leaves added as it was.
            boolean isInventorySetToAbsent = mSetter instanceof InventorySetter && !value.isPresent();
            if (mSettings.isCalculateAdded() && !isInventorySetToAbsent)
            {
                boolean isNone = mLimitPolicy == LimitPolicy.NONE;
                // When prekit is off, added is recomputed and the estimate limit applies only
                // under policy NONE. When prekit is on with any policy other than NONE, added is
                // recomputed with the estimate limit. When prekit is on with NONE, nothing is
                // recomputed.
                boolean isRecalculate = !mPrekit || !isNone; // skipped if mPrekit && isNone
                if (isRecalculate) {
                    int added = recalculateAdded(mPrekit || isNone);
                    added = applyRounding(added, mPrekit || isNone);

                    // The recomputed added value is stored directly, bypassing the cap-limited
                    // added setter.
                    getTarget().setAdded(Optional.of(added));

                    onModelCorrected(true);
                }
            }
            // Only the wrapped setter's correction is reported, so recomputing added never raises
            // the dialog.
            return corrected;
        }

        /**
         * Example: par 10, inventory 0, removed 2 and spoiled 1 give 13, which is capped to par
         * 10, and then to 8 if the estimate is 8 and limiting is on. Absent values count as 0. The
         * result can be negative, for example par 10 with inventory 15 gives -5.
         */
        private int recalculateAdded(boolean limitByEstimate) {
            int par = getTarget().getPar().or(0);
            int inv = getTarget().getInventory().or(0);
            int removed = getTarget().getRemoved().or(0);
            int spoiled = getTarget().getSpoiled().or(0);
            int estimate = getTarget().getEstimate().or(0);

            int added = par - inv + removed + spoiled;

            if (added > par) {
                added = par;
            }
            if (limitByEstimate && added > estimate) {
                added = estimate;
            }
            return added;
        }

        /**
         * RoundingUtils rounds using the model, the limit policy and the trigger flag, and any
         * result below zero is then raised to 0.
         */
        private int applyRounding(int added, boolean useTrigger) {
            int newAdded = RoundingUtils.roundForAdded(
                    mModel,
                    mLimitPolicy,
                    added,
                    useTrigger);
            if (newAdded < 0) {
                newAdded = 0;
            }
            return newAdded;
        }
    }

    /**
     * Holds the model a setter writes to. Subclasses are inner classes, so they also read the
     * proxy's settings, policy and prekit flag.
     */
    private abstract class BaseSetter<F, T> implements Setter<T> {
        private final F mTarget;

        protected BaseSetter(F target) {
            this.mTarget = target;
        }

        protected F getTarget() {
            return mTarget;
        }
    }

    private static interface Setter<T> {
        /**
         * @return true if mModel was corrected, false otherwise
         */
        public boolean set(T value);
    }
}
