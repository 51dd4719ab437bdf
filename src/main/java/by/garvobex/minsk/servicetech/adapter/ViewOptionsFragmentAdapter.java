/*
 * Supplies the four pages of a view-options pager, which are sort, filter, fields and product
 * picture, each with a title from string resources. getItem creates a new fragment for a position
 * and also keeps it in a field. refresh then calls refresh on every page stored so far and skips
 * fields that are still null.
 */
package by.garvobex.minsk.servicetech.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.fragment.FieldsFragment;
import by.garvobex.minsk.servicetech.fragment.FilterFragment;
import by.garvobex.minsk.servicetech.fragment.ProductPictureConfigFragment;
import by.garvobex.minsk.servicetech.fragment.SortFragment;

/**
 * View Options Fragment Adapter.
 */
public class ViewOptionsFragmentAdapter extends FragmentPagerAdapter {

  /**
   * Must match the positions 0 to 3 handled by getPageTitle and getItem.
   */
  private static final int PAGE_COUNT = 4;

  private Context mContext;

  private SortFragment mSortFragment;

  private FilterFragment mFilterFragment;

  private FieldsFragment mFieldsFragment;

  private ProductPictureConfigFragment mProductPictureConfigFragment;

  public ViewOptionsFragmentAdapter(FragmentManager fm, Context context) {
    super(fm);
    mContext = context;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    String string;
    switch (position) {
      case 0: {
        string = mContext.getString(R.string.activity_view_options_sort_page_title);
        break;
      }
      case 1: {
        string = mContext.getString(R.string.activity_view_options_filter_page_title);
        break;
      }
      case 2: {
        string = mContext.getString(R.string.activity_view_options_fields_page_title);
        break;
      }
      case 3: {
        string = mContext.getString(R.string.activity_view_options_image_page_title);
        break;
      }
      // A position outside 0 to 3 gets an empty title.
      default: {
        string = "";
      }
    }
    return string;
  }

  @Override
  public Fragment getItem(int position) {
    Fragment fragment;
    switch (position) {
      case 0: {
        // The chained assignment keeps the new fragment for refresh and also returns it.
        // FragmentPagerAdapter calls getItem only when its FragmentManager holds no fragment for
        // that position's id.
        fragment = mSortFragment = new SortFragment();
        break;
      }
      case 1: {
        fragment = mFilterFragment = new FilterFragment();
        break;
      }
      case 2: {
        fragment = mFieldsFragment = new FieldsFragment();
        break;
      }
      case 3: {
        fragment = mProductPictureConfigFragment = new ProductPictureConfigFragment();
        break;
      }
      default:
        fragment = null;
    }

    return fragment;
  }

  @Override
  public long getItemId(int position) {
    // FragmentPagerAdapter uses this id to tag and find each page's fragment, so every position
    // maps to a stable tag.
    return position;
  }

  @Override
  public int getCount() {
    return PAGE_COUNT;
  }

  /**
   * Pages whose fragment has not been created through getItem are skipped.
   */
  public void refresh() {
    if (mSortFragment != null) {
      mSortFragment.refresh();
    }

    if (mFilterFragment != null) {
      mFilterFragment.refresh();
    }

    if (mFieldsFragment != null) {
      mFieldsFragment.refresh();
    }

    if (mProductPictureConfigFragment != null) {
      mProductPictureConfigFragment.refresh();
    }

  }
}
