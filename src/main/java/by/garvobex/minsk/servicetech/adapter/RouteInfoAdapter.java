/*
 * Supplies a pager with exactly two pages for one optional location: an info page at position 0
 * and a sales page at position 1. Titles and fragments are chosen by switches on the same
 * positions, and any other position throws IllegalArgumentException. Each getItem call creates a
 * new fragment for that position from mLocation and keeps the latest one in the matching field.
 */
package by.garvobex.minsk.servicetech.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import by.garvobex.minsk.servicetech.R;
import by.garvobex.minsk.servicetech.data.entity.Identity;
import by.garvobex.minsk.servicetech.fragment.InfoFragment;
import by.garvobex.minsk.servicetech.fragment.SalesFragment;

import com.google.common.base.Optional;

public class RouteInfoAdapter extends FragmentPagerAdapter {

  private final Context mContext;
  private final Optional<Identity> mLocation;

  private Fragment mFragmentInfo;
  private Fragment mFragmentSales;

  public RouteInfoAdapter(Context context, FragmentManager fragmentManager,
                          Optional<Identity> location) {
    super(fragmentManager);
    mContext = context;
    mLocation = location;
  }

  @Override
  public int getCount() {
    // Must stay in step with the cases handled in getPageTitle and getItem, which reject every
    // position other than 0 and 1.
    return 2;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    String title;
    switch (position) {
      case 0:
        title = mContext.getString(R.string.fragment_info_summary_title);
        break;
      case 1:
        title = mContext.getString(R.string.fragment_sales_title);
        break;
      default:
        throw new IllegalArgumentException("position should be 0 or 1");
    }
    return title;
  }

  /**
   * FragmentPagerAdapter calls this only when no fragment for the position is held by the manager
   * yet, so a stored field is replaced only when a page is created again.
   */
  @Override
  public Fragment getItem(int position) {
    Fragment fragment;
    switch (position) {
      case 0:
        mFragmentInfo = InfoFragment.getInstance(mLocation);
        fragment = mFragmentInfo;
        break;
      case 1:
        mFragmentSales = SalesFragment.getInstance(mLocation);
        fragment = mFragmentSales;
        break;
      default:
        throw new IllegalArgumentException("position should be 0 or 1");
    }
    return fragment;
  }
}
