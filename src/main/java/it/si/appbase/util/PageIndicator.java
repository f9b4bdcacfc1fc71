package it.si.appbase.util;

import android.support.v4.view.ViewPager;

/**
 * Indicator bound to a ViewPager. It is itself the pager's page change listener, so a listener set
 * through setOnPageChangeListener receives the events forwarded by the indicator.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener
{

	/**
	 * Bind the indicator to a ViewPager.
	 * 
	 * @param view
	 *            the pointer to a ViewPager.
	 */
	public void setViewPager(ViewPager view);

	/**
	 * Bind the indicator to a ViewPager.
	 * 
	 * @param view
	 *            the pointer to a ViewPager.
	 * @param initialPosition
	 *            the initial position.
	 */
	public void setViewPager(ViewPager view, int initialPosition);

	/**
	 * Set the current page of both the ViewPager and indicator.
	 */
	public void setCurrentItem(int item);

	/**
	 * Set a page change listener which will receive forwarded events.
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

	/**
	 * Notify the indicator that the fragment list has changed.
	 */
	public void notifyDataSetChanged();
}
