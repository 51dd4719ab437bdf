/*
 * Pager adapter that shows one ColumnEditFragment per column edit model, keeps a
 * position-to-fragment map of the pages that currently exist, and tracks the primary page.
 * update() replaces the model list and refreshes the pager. Page count and titles come from the
 * model list, but each fragment is created from its position alone.
 */
package by.garvobex.minsk.servicetech.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import by.garvobex.minsk.servicetech.activity.transport.ColumnEditModel;
import by.garvobex.minsk.servicetech.fragment.ColumnEditFragment;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ColumnFragmentAdapter extends FragmentPagerAdapter {

    private static final String DOTS = "\u2026";
    /**
     * Product codes longer than this are cut for the title.
     */
    private static final int MAX_PRODUCT_CODE_LENGTH = 15;
    /**
     * Replaced only through update(), which clears it and copies the new models in.
     */
    private List<ColumnEditModel> mColumnEditModels = new ArrayList<>();
    private Fragment mCurrentFragment;
    /**
     * Holds only pages between instantiateItem() and destroyItem(), so it lists the live pages and
     * not all of them.
     */
    private final Map<Integer, Fragment> mFragmentHash = new HashMap<>();

    public ColumnFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Рисует страницу Columns.
     * @param position позиция
     * @return страница
     */
    @Override
    public Fragment getItem(int position) {
        // The fragment gets only its index, so its data must match mColumnEditModels at that
        // position.
        return ColumnEditFragment.newInstance(position);
    }

    public void update(Iterable<ColumnEditModel> columnEditModels) {
        mColumnEditModels.clear();
        // The models are copied, so later changes to the caller's iterable are not reflected until
        // update() is called again.
        Iterables.addAll(mColumnEditModels, columnEditModels);
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // FragmentPagerAdapter may hand back a fragment it already holds rather than a new one,
        // and either kind is recorded.
        Object fragment = super.instantiateItem(container, position);
        if (fragment != null && (fragment instanceof ColumnEditFragment)) {
            mFragmentHash.put(position, (ColumnEditFragment) fragment);
        }
        return fragment;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        mFragmentHash.remove(position);
    }

    /**
     * Returns -1 when no model has this row and column; null entries are skipped.
     */
    public int getItemPosition(final int rowId, final int columnId) {
        return Iterables.indexOf(mColumnEditModels, new Predicate<ColumnEditModel>() {
            @Override
            public boolean apply(ColumnEditModel input) {
                return input != null && input.getRow() == rowId && input.getColumn() == columnId;
            }
        });
    }

    /**
     * Возвращает заголовок Column.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // The position must be below getCount(), or the list lookup throws.
        ColumnEditModel columnEditModel = mColumnEditModels.get(position);
        String columnName = columnEditModel.getName();
        String productCode = columnEditModel.getProduct().getIdentity().getDescription();
        return formatTitle(columnName, productCode);
    }

    private static String formatTitle(String columnName, String productCode) {
        return String.format("%s\n%s",
                columnName,
                productCode.length() > MAX_PRODUCT_CODE_LENGTH ? productCode.substring(0, 13) + DOTS : productCode);
    }

    /**
     * Возвращает количество страниц Column.
     * @return количество страниц
     */
    @Override
    public int getCount() {
        return mColumnEditModels.size();
    }

    public Fragment getCurrentFragment() {
        return mCurrentFragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Only the reference is swapped; the previous fragment gets no notice from here.
        if (getCurrentFragment() != object) {
            mCurrentFragment = ((Fragment) object);
        }
        super.setPrimaryItem(container, position, object);
    }

    public Map<Integer, Fragment> getFragmentHash() {
        // Read-only view that still changes as pages are created and destroyed.
        return Collections.unmodifiableMap(mFragmentHash);
    }
}
