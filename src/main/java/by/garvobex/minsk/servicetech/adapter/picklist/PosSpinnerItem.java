/*
 * Spinner entry choosing which points of sale apply. all() and scheduled() store no PointOfSale,
 * and singlePos() stores the given one. toString shows the point of sale's own text when one is
 * present; otherwise it shows a string resource picked by the PosFilter mode. Callers read the
 * mode and the optional point of sale through the getters.
 */
package by.garvobex.minsk.servicetech.adapter.picklist;

import android.content.Context;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.data.entity.PointOfSale;

import com.google.common.base.Optional;

public class PosSpinnerItem
{
    private final PosFilter mPosFilter;

    private final Context mContext;

    private final Optional<PointOfSale> mPointOfSale;

    public static PosSpinnerItem all(Context context)
    {
        return new PosSpinnerItem(PosFilter.ALL, null, context);
    }

    public static PosSpinnerItem scheduled(Context context)
    {
        return new PosSpinnerItem(PosFilter.SCHEDULED, null, context);
    }

    public static PosSpinnerItem singlePos(PointOfSale pos, Context context)
    {
        return new PosSpinnerItem(PosFilter.SINGLE_POS, pos, context);
    }

    private PosSpinnerItem(PosFilter posFilter, PointOfSale pos, Context context){
        mPosFilter = posFilter;
        mContext = context;
        // fromNullable lets all() and scheduled() pass null, turning it into an absent value.
        mPointOfSale = Optional.fromNullable(pos);
    }

    public Optional<PointOfSale> getPointOfSale()
    {
        return mPointOfSale;
    }

    @Override
    public String toString()
    {
        String text;
        // A present point of sale decides the label whatever the mode.
        if (mPointOfSale.isPresent())
        {
            text = mPointOfSale.get().toString();
        }
        else
        {
            if (mPosFilter == PosFilter.ALL)
            {
                text = mContext.getResources().getString(R.string.activity_picklist_pos_spinner_all_machines);
            }
            else if (mPosFilter == PosFilter.SCHEDULED)
            {
                text = mContext.getResources().getString(R.string.activity_picklist_pos_spinner_sheduled);
            }
            else
            {
                // Reached only when singlePos() was given a null point of sale, since the other
                // two modes have their own labels.
                throw new IllegalStateException();
            }
        }
        return text;
    }

    public PosFilter getPosFilter()
    {
        return mPosFilter;
    }
}
