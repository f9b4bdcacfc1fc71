package it.si.appbase.util;

import android.content.Context;
import android.support.v4.view.ViewPager;

// SKELETON
public class ViewPagerLibro extends ViewPager {
	public enum TransitionEffect { Standard }
	public ViewPagerLibro(Context context) { super(context); }
	public void setTransitionEffect(TransitionEffect effect) {}
	public void setObjectForPosition(Object obj, int position) {}
	public void delObjectForPosition(int position) {}
}
