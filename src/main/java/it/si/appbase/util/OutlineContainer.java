package it.si.appbase.util;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Contenitore di una pagina del libro: la pagina e' il suo primo figlio.
 */
public class OutlineContainer extends FrameLayout {
	public OutlineContainer(Context context) { super(context); }
}
