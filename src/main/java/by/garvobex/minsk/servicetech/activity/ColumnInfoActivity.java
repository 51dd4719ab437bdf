/*
 * Shows details of the product in one column of a vending point: its image, codes and descriptions
 * for the product and its product family, a DEX id, and the point's own name for that slot as the
 * toolbar title. Callers start it through open, which packs the point's id pair and the row and
 * column into intent extras. onCreate injects dependencies and then reads those extras to load the
 * visit and the point of sale directly. Both lookups take the first item whose row and column
 * match the requested slot.
 */
package by.garvobex.minsk.servicetech.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.activity.base.RdmToolbarActivity;
import by.garvobex.minsk.servicetech.data.entity.Identity;
import by.garvobex.minsk.servicetech.data.entity.PointOfSale;
import by.garvobex.minsk.servicetech.data.entity.PosItem;
import by.garvobex.minsk.servicetech.data.entity.VendVisit;
import by.garvobex.minsk.servicetech.data.entity.VvsItem;
import by.garvobex.minsk.servicetech.data.main.PointOfSaleProvider;
import by.garvobex.minsk.servicetech.data.main.ProductImageProvider;
import by.garvobex.minsk.servicetech.data.main.VendVisitStorage;
import by.garvobex.minsk.servicetech.injection.Injector;
import by.garvobex.minsk.servicetech.util.StringUtils;

import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

import javax.inject.Inject;

public class ColumnInfoActivity extends RdmToolbarActivity {
    /**
     * Extra keys shared by open and updateUiWithData; both must use the same names.
     */
    public static final String EXTRA_KEY_POS_ID = "pos_id";
    public static final String EXTRA_KEY_POS_SOURCE_ID = "pos_source_id";
    public static final String EXTRA_KEY_ROW = "row";
    public static final String EXTRA_KEY_COLUMN = "column";

    @Inject
    ProductImageProvider mProductImageProvider;
    @Inject
    VendVisitStorage mVendVisitStorage;
    @Inject
    PointOfSaleProvider mPointOfSaleProvider;

    @InjectView(R.id.imageViewProduct)
    ImageView mImageView;
    @InjectView(R.id.textViewProductCode)
    TextView mTextViewProductCode;
    @InjectView(R.id.textViewProductDescription)
    TextView mTextViewProductDescription;
    @InjectView(R.id.textViewPdfCode)
    TextView mTextViewPdfCode;
    @InjectView(R.id.textViewPdfDescription)
    TextView mTextViewPdfDescription;
    @InjectView(R.id.textViewUpcCode)
    TextView mTextViewUpcCode;
    @InjectView(R.id.textViewDexId)
    TextView mTextViewDexId;

    @Override
    protected void setView() {
        setContentView(R.layout.activity_column_info);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede updateUiWithData, which uses all three injected providers.
        Injector.getComponent().inject(this);
        updateUiWithData();
    }

    public static void open(final Context context, final int posId, final int posSourceId, final int row, final int column) {
        Intent intent = new Intent(context, ColumnInfoActivity.class);
        intent.putExtra(EXTRA_KEY_POS_ID, posId);
        intent.putExtra(EXTRA_KEY_POS_SOURCE_ID, posSourceId);
        intent.putExtra(EXTRA_KEY_ROW, row);
        intent.putExtra(EXTRA_KEY_COLUMN, column);
        context.startActivity(intent);
    }

    private void updateUiWithData() {

        // Missing extras fall back to 0, so a launch that bypasses open looks up id 0 and the slot
        // at row 0, column 0 rather than failing here.
        int posId = getIntent().getIntExtra(EXTRA_KEY_POS_ID, 0);
        int posSourceId = getIntent().getIntExtra(EXTRA_KEY_POS_SOURCE_ID, 0);
        int column = getIntent().getIntExtra(EXTRA_KEY_COLUMN, 0);
        int row = getIntent().getIntExtra(EXTRA_KEY_ROW, 0);

        // Both lookups in this method unwrap their results with get(), so they expect a matching
        // visit and slot to exist.
        VendVisit vendVisit = mVendVisitStorage.loadById(posId, posSourceId).get();

        // Guava firstMatch returns the first item in list order with the requested row and column,
        // and its get() throws if none matches. Example: for row 2, column 3 it skips items until
        // one reports getRow() == 2 and getColumn() == 3; later items for the same slot are
        // ignored.
        VvsItem vvsItem = FluentIterable.from(vendVisit.getVvsItems())
                .firstMatch(new Predicate<VvsItem>() {
                    @Override
                    public boolean apply(final VvsItem input) {
                        return input.getRow() == row && input.getColumn() == column;
                    }
                })
                .get();

        // The product and its family come from the same visit item; the family's code and
        // description fill the pdf fields.
        Identity product = vvsItem.getProduct().getIdentity();
        Identity pdf = vvsItem.getProduct().getProductFamily().getIdentity();

        // The image is looked up by the product's id and source id pair.
        Bitmap image = mProductImageProvider.load(product.getId(), product.getSourceId());
        mImageView.setImageBitmap(image);
        mTextViewProductCode.setText(product.getCode());
        mTextViewProductDescription.setText(product.getDescription());
        mTextViewPdfCode.setText(pdf.getCode());
        mTextViewPdfDescription.setText(pdf.getDescription());
        mTextViewDexId.setText(StringUtils.fromOrEmpty(vvsItem.getDexId()));
        // Todo upc_code пока не имеется
        mTextViewUpcCode.setText("<some upc code>");

        // A separate lookup keyed by the same id pair, whose items are matched on the same row and
        // column to get the slot's name.
        PointOfSale pointOfSale = mPointOfSaleProvider.loadById(posId, posSourceId);

        PosItem posItem = FluentIterable.from(pointOfSale.getPointOfSaleItems())
                .firstMatch(new Predicate<PosItem>() {
                    @Override
                    public boolean apply(final PosItem input) {
                        return input.getRow() == row && input.getColumn() == column;
                    }
                }).get();

        // The title is the point of sale's name for this slot, not the product's description.
        getToolbar().setTitle(posItem.getName());
    }
}
