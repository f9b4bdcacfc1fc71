package it.si.appbase.util;

import android.content.Context;
import android.widget.FrameLayout;

// SKELETON
public class OutlineContainer extends FrameLayout {
	public OutlineContainer(Context context) { super(context); }
}
