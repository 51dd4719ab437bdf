/*
 * Spinner entry holding an optional ProductFamily. toString gives the family's own text when the
 * family is present. When it is absent, as with an item from empty(), toString gives a placeholder
 * string from resources. The item holds a Context so that label can be resolved.
 */
package by.garvobex.minsk.servicetech.adapter.picklist;

import android.content.Context;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.data.entity.ProductFamily;

import com.google.common.base.Optional;

public class PdfSpinnerItem
{

    private final Optional<ProductFamily> mProductFamily;
    private final Context mContext;

    private PdfSpinnerItem(Optional<ProductFamily> productFamily, Context context)
    {
        mProductFamily = productFamily;
        mContext = context;
    }

    public static PdfSpinnerItem of(Optional<ProductFamily> productFamily, Context context){
        return new PdfSpinnerItem(productFamily, context);
    }

    public Optional<ProductFamily> getProductFamily()
    {
        return mProductFamily;
    }

    @Override
    public String toString()
    {
        // The Context is only read here, at display time, to look up the placeholder resource.
        return mProductFamily.isPresent() ? mProductFamily.get().toString() : mContext.getString(R.string.activity_picklist_pdf_spinner_placeholder);
    }

    /**
     * Same as of() with an absent family, so the item shows the placeholder label.
     */
    public static PdfSpinnerItem empty(Context context)
    {
        return new PdfSpinnerItem(Optional.<ProductFamily>absent(), context);
    }
}
