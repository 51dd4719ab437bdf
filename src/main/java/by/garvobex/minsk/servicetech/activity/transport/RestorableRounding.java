/*
 * Parcelable snapshot of a Rounding: trigger, round type and amount. The RoundType enum is stored
 * by its constant name so it can travel as a plain string, and toRounding turns the name back into
 * the constant. of, writeToParcel, the Parcel constructor and toRounding all use the order
 * trigger, type, amount.
 */
package by.garvobex.minsk.servicetech.activity.transport;

import android.os.Parcel;
import android.os.Parcelable;

import by.garvobex.minsk.servicetech.data.entity.RoundType;
import by.garvobex.minsk.servicetech.data.entity.Rounding;

public class RestorableRounding implements Parcelable {

    private final int mTrigger;
    private final String mRoundType;
    private final int mAmount;

    public static RestorableRounding of(Rounding restorable) {
        // name() records the exact declared constant name, which valueOf in toRounding needs to
        // find the constant again.
        return new RestorableRounding(restorable.getTrigger(), restorable.getRoundType().name(), restorable.getAmount());
    }

    public RestorableRounding(int trigger, String roundType, int amount) {
        mTrigger = trigger;
        mRoundType = roundType;
        mAmount = amount;
    }

    private RestorableRounding(Parcel in) {
        // Java evaluates arguments left to right, so the reads run as trigger, type, amount,
        // matching writeToParcel.
        this(in.readInt(), in.readString(), in.readInt());
    }

    public Rounding toRounding() {
        return new Rounding(
                mTrigger, RoundType.valueOf(mRoundType), mAmount
        );
    }

    public static final Creator<RestorableRounding> CREATOR = new Creator<RestorableRounding>() {
        @Override
        public RestorableRounding createFromParcel(Parcel source) {
            return new RestorableRounding(source);
        }

        @Override
        public RestorableRounding[] newArray(int size) {
            return new RestorableRounding[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (dest != null) {
            dest.writeInt(mTrigger);
            dest.writeString(mRoundType);
            dest.writeInt(mAmount);
        }
    }
}
