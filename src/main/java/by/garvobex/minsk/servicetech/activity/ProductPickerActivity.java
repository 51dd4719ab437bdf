/*
 * Lets the user pick a product from a list that can be narrowed by product family through a
 * spinner, and by barcode through the search bar or a scanner app. onCreate injects the storages,
 * sets up both adapters and their filters, then loads products and families and preselects the
 * family that getPickIntent passed in. Choosing a list item returns the product's id and source id
 * as a RESULT_OK result and closes the screen. A scan result is parsed, resets the spinner to its
 * first entry and becomes the search text.
 */
package by.garvobex.minsk.servicetech.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import butterknife.InjectView;
import butterknife.OnItemClick;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.activity.base.RdmToolbarActivity;
import by.garvobex.minsk.servicetech.activity.mediator.SearchBarMediator;
import by.garvobex.minsk.servicetech.adapter.ProductPickerAdapter;
import by.garvobex.minsk.servicetech.adapter.picklist.PdfSpinnerItem;
import by.garvobex.minsk.servicetech.data.entity.Identity;
import by.garvobex.minsk.servicetech.data.entity.Product;
import by.garvobex.minsk.servicetech.data.entity.ProductFamily;
import by.garvobex.minsk.servicetech.data.entity.Settings;
import by.garvobex.minsk.servicetech.data.main.ProductStorage;
import by.garvobex.minsk.servicetech.data.main.SettingsStorage;
import by.garvobex.minsk.servicetech.injection.Injector;
import by.garvobex.minsk.servicetech.util.BarcodeParser;
import by.garvobex.minsk.servicetech.util.TextWatcherAdapter;

import com.google.common.base.Optional;
import com.google.zxing.BarcodeFormat;

import javax.inject.Inject;

public class ProductPickerActivity extends RdmToolbarActivity {
  /**
   * The caller reads these result extras after a pick. The family keys below are private because
   * only getPickIntent writes them.
   */
  public static final String EXTRA_KEY_PRO_ID = "pro_id";
  public static final String EXTRA_KEY_PRO_SOURCE_ID = "pro_source_id";

  private static final String EXTRA_KEY_PDF_ID = "pdf_id";
  private static final String EXTRA_KEY_PDF_SOURCE_ID = "pdf_source_id";

  /**
   * onActivityResult matches this code to recognise the scanner's reply.
   */
  private static final int REQUEST_CODE_SCAN = 1;

  @InjectView(R.id.list) ListView mListView;
  @InjectView(R.id.spinnerPdf) Spinner mSpinnerPdf;
  @InjectView(R.id.toolbar) Toolbar mToolbar;

  @Inject ProductStorage mProductStorage;
  @Inject SettingsStorage mSettingsStorage;
  @Inject BarcodeParser mBarcodeParser;

  private SearchBarMediator mSearchBarMediator;
  private ProductPickerAdapter mAdapter;
  private ArrayAdapter<PdfSpinnerItem> mPdfAdapter;

  @Override
  protected void setView() {
    setContentView(R.layout.activity_product_picker);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Injector.getComponent().inject(this);

    mSearchBarMediator = SearchBarMediator.from(this);
    // The watcher reads mAdapter, which is created just below. This works because the watcher only
    // runs later, when the search text changes.
    mSearchBarMediator.addTextChangedListener(new TextWatcherAdapter() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        mAdapter.setBarcodeFilter(s.toString());
      }
    });

    mAdapter = new ProductPickerAdapter();
    mListView.setAdapter(mAdapter);

    mPdfAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item);
    mSpinnerPdf.setAdapter(mPdfAdapter);
    // Each selection passes that entry's optional family to the list adapter as its family filter.
    mSpinnerPdf.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        PdfSpinnerItem item = mPdfAdapter.getItem(position);
        mAdapter.setPdfFilter(item.getProductFamily());
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
        // nothing
      }
    });

    // Must run after both adapters exist, because it fills them.
    fillUIWithData();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_searchable_list, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Search and scan are handled here. Any other item goes to the base class, and its answer is
    // returned.
    boolean handled = true;
    int id = item.getItemId();

    if (id == R.id.action_search) {
      showSearch();
    } else if (id == R.id.action_scan) {
      onActionScanClick();
    } else {
      handled = super.onOptionsItemSelected(item);
    }

    return handled;
  }

  private void onActionScanClick() {
    openBarCodeScanner();
  }

  private void openBarCodeScanner() {
    // The scanner is reached through this action string. Its reply comes back to onActivityResult
    // under REQUEST_CODE_SCAN.
    Intent intent = new Intent("by.garvobex.sampleuser.rdm.SCAN");
    startActivityForResult(intent, REQUEST_CODE_SCAN);
  }

  private void showSearch() {
    mSearchBarMediator.showSearch();
  }

  private void fillUIWithData() {
    Settings settings = mSettingsStorage.load();
    // The saved setting decides whether out-of-service products are included.
    Iterable<Product> products = mProductStorage.getAll(settings.isShowOutOfServiceProducts());

    mAdapter.updateWith(products);
    // Families are loaded before selectDefaultPdf runs, because it searches the spinner's entries.
    updatePdfAdapter();
    selectDefaultPdf();
  }

  /**
   * Scans the spinner for the family whose id and source id both match the intent, and selects the
   * first match. If nothing matches, the selection is left unchanged. For example, extras 7 and 2
   * select the index whose family identity is (7, 2). Entries whose family is absent are skipped.
   */
  private void selectDefaultPdf() {
    Optional<Pair<Integer, Integer>> pdfFromIntent = getDefaultPdf();
    if (!pdfFromIntent.isPresent()) {
      return;
    }

    int pdfId = pdfFromIntent.get().first;
    int pdfSourceId = pdfFromIntent.get().second;

    for (int i = 0; i < mPdfAdapter.getCount(); i++) {
      PdfSpinnerItem item = mPdfAdapter.getItem(i);
      Optional<ProductFamily> optionalPdf = item.getProductFamily();

      if (optionalPdf.isPresent()) {
        Identity identity = optionalPdf.get().getIdentity();

        if (identity.getId() == pdfId && identity.getSourceId() == pdfSourceId) {

          mSpinnerPdf.setSelection(i);
          return;
        }
      }
    }
  }

  private void updatePdfAdapter() {
    Iterable<ProductFamily> productFamilies = mProductStorage.getAllPdf();
    // Clearing first keeps repeated calls from duplicating entries. The empty entry then sits at
    // index 0, which applyBarcode relies on.
    mPdfAdapter.clear();

    //empty pdf item
    mPdfAdapter.add(PdfSpinnerItem.empty(this));

    for (ProductFamily pdf : productFamilies) {
      mPdfAdapter.add(PdfSpinnerItem.of(Optional.of(pdf), this));
    }

    mPdfAdapter.notifyDataSetChanged();
  }

  /**
   * Returns absent only when there is no intent. Missing extras fall back to 0 and 0, so
   * selectDefaultPdf then looks for a family with the identity (0, 0).
   */
  private Optional<Pair<Integer, Integer>> getDefaultPdf() {
    Intent intent = getIntent();
    if (intent == null) {
      return Optional.absent();
    }

    int pdfId = intent.getIntExtra(EXTRA_KEY_PDF_ID, 0);
    int pdfSourceId = intent.getIntExtra(EXTRA_KEY_PDF_SOURCE_ID, 0);

    return Optional.of(Pair.create(pdfId, pdfSourceId));
  }

  @OnItemClick(R.id.list)
  public void onProductClick(int position) {
    Product productAtPosition = mAdapter.getItem(position);
    finishWithResult(productAtPosition);
  }

  /**
   * Sends back the picked product's identity as two int extras under the public keys.
   */
  private void finishWithResult(Product product) {
    Intent data = new Intent();
    data.putExtra(EXTRA_KEY_PRO_ID, product.getIdentity().getId());
    data.putExtra(EXTRA_KEY_PRO_SOURCE_ID, product.getIdentity().getSourceId());
    setResult(RESULT_OK, data);

    finish();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    // Other requests and cancelled scans are ignored. Enum valueOf throws if the format extra is
    // null or is not the name of a BarcodeFormat constant.
    if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
      String barcode = data.getStringExtra("SCAN_RESULT");
      BarcodeFormat barcodeFormat = BarcodeFormat.valueOf(data.getStringExtra("SCAN_RESULT_FORMAT"));

      // The raw scan and its format go through the parser. The parser's return value, not the raw
      // scan, becomes the search text.
      barcode = mBarcodeParser.parse(barcode, barcodeFormat);
      applyBarcode(barcode);
    }
  }

  private void applyBarcode(String barcode) {
    // Resets the spinner to the empty entry that updatePdfAdapter adds first, before the search
    // text changes. The watcher registered in onCreate then turns that text into the barcode
    // filter.
    mSpinnerPdf.setSelection(0);
    mSearchBarMediator.setSearchText(barcode);
  }

  public static Intent getPickIntent(Context from) {
    return getPickIntent(from, Optional.<Product>absent());
  }

  /**
   * A null product produces the same intent as the no-argument overload.
   */
  public static Intent getPickIntent(Context from, Product selectedProduct) {
    return getPickIntent(from, Optional.fromNullable(selectedProduct));
  }

  /**
   * Only the product's family identity goes into the intent. The picker therefore opens with that
   * family preselected, not with the product itself selected.
   */
  private static Intent getPickIntent(Context from, Optional<Product> selectedProduct) {
    Intent pickIntent = new Intent(from, ProductPickerActivity.class);

    if (selectedProduct.isPresent()) {
      Identity pdfIdentity = selectedProduct.get().getProductFamily().getIdentity();
      pickIntent.putExtra(EXTRA_KEY_PDF_ID, pdfIdentity.getId());
      pickIntent.putExtra(EXTRA_KEY_PDF_SOURCE_ID, pdfIdentity.getSourceId());
    }

    return pickIntent;
  }
}
