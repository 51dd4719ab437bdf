package by.garvobex.minsk.servicetech.view;

import android.support.v4.view.ViewPager;

/**
 * A page change listener that does nothing, for subclasses that override only what they need.
 */
public class OnPageChangedListenerAdapter extends ViewPager.SimpleOnPageChangeListener {
}
