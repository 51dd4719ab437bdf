/*
 * Lets the user review a list of DexPriceEditModel entries, passed in the EXTRA_KEY_DEX_PRICES
 * intent extra and shown through a DexPriceAdapter. The select-all checkbox checks or unchecks
 * every row via the adapter. Update returns the same list object under the same key with
 * RESULT_OK, and Cancel returns RESULT_CANCELED. The list is kept across recreation through the
 * instance state bundle.
 */
package by.garvobex.minsk.servicetech.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.activity.base.RdmToolbarActivity;
import by.garvobex.minsk.servicetech.activity.transport.DexPriceEditModel;
import by.garvobex.minsk.servicetech.adapter.DexPriceAdapter;

import com.google.common.collect.Lists;

import java.util.ArrayList;

public class DexPricesActivity extends RdmToolbarActivity {

    /**
     * Serves as the intent extra key, the result extra key and the saved-state key, so input,
     * output and restored state share one name.
     */
    public static final String EXTRA_KEY_DEX_PRICES = DexPricesActivity.class.getCanonicalName() + ".dex_prices";

    @InjectView(R.id.buttonUpdate) Button mButtonUpdate;
    @InjectView(R.id.buttonCancel) Button mButtonCancel;

    @InjectView(R.id.list) ListView mListView;
    @InjectView(R.id.textViewOldPrice) TextView mTextViewOldPrice;
    @InjectView(R.id.textViewDexPrice) TextView mTextViewDexPrice;
    @InjectView(R.id.textViewColName) TextView mTextViewColumnDesc;
    @InjectView(R.id.checkBoxSelected) CheckBox mCheckBoxSelected;

    /**
     * Built from mDexPrices and rebuilt after a state restore; checkAll goes through whichever
     * adapter is current.
     */
    DexPriceAdapter mAdapter;
    private ArrayList<DexPriceEditModel> mDexPrices;

    @Override
    protected void setView() {
        setContentView(R.layout.activity_dex_prices);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initListView();
    }



    private void initData() {
        mDexPrices = getDexPrices();
    }

    private void initListView() {
        mAdapter = new DexPriceAdapter(this, mDexPrices);
        mListView.setAdapter(mAdapter);
    }

    public ArrayList<DexPriceEditModel> getDexPrices() {
        // A missing extra yields an empty list, so the adapter is never handed null.
        ArrayList<DexPriceEditModel> dexPrices = getIntent().getParcelableArrayListExtra(EXTRA_KEY_DEX_PRICES);
        if (dexPrices == null) {
            dexPrices = Lists.newArrayList();
        }
        return dexPrices;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves mDexPrices so that the recreated screen shows this list rather than the intent's
        // original one.
        outState.putParcelableArrayList(EXTRA_KEY_DEX_PRICES, mDexPrices);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate has already built the list from the intent, so the saved list
        // replaces it and the adapter is rebuilt around it. A missing entry falls back to an empty
        // list.
        mDexPrices = savedInstanceState.getParcelableArrayList(EXTRA_KEY_DEX_PRICES);
        if (mDexPrices == null) {
            mDexPrices = Lists.newArrayList();
        }
        initListView();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.buttonUpdate)
    public void onButtonUpdateClick() {
        Intent data = new Intent();
        // Returns mDexPrices itself, the list the adapter was built on, rather than a fresh copy.
        data.putParcelableArrayListExtra(EXTRA_KEY_DEX_PRICES, mDexPrices);
        setResult(RESULT_OK, data);
        finish();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.buttonCancel)
    public void onButtonCancelClick() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @SuppressWarnings("unused")
    @OnCheckedChanged(R.id.checkBoxSelected)
    public void onCheckBoxSelectedCheckedChanged(boolean checked) {
        checkAll(checked);
    }

    private void checkAll(boolean checked) {
        mAdapter.checkAll(checked);
    }

}
