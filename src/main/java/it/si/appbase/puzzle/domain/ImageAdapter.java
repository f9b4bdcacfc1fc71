/*
 * Supplies the board grid's empty cells: one ImageView per piece slot, each sized to a single
 * piece and showing the same shape drawable. The piece size is not known at construction. The
 * activity sets width and height after layout, and both must be set before the grid first calls
 * getView, which unboxes them. Each new cell gets its position as tag and a drag listener bound to
 * the game activity, so it can receive dropped pieces.
 */
package it.si.appbase.puzzle.domain;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import it.si.appbase.R;
import it.si.appbase.puzzle.ui.activity.ActivityGioco;
import it.si.appbase.puzzle.util.MyDragListener;

public class ImageAdapter extends BaseAdapter {

	private Context mContext;
	private Integer resourceId = R.drawable.shape;
	private Integer altezzaPezzo, larghezzaPezzo, numPezzi;
	private RelativeLayout layoutSx;

	public ImageAdapter(Context c, Integer numPezzi, RelativeLayout layoutSx) {
		mContext = c;
		this.numPezzi = numPezzi;
		this.layoutSx = layoutSx;
	}

	public RelativeLayout getLayoutSx() {
		return layoutSx;
	}

	public void setLayoutSx(RelativeLayout layoutSx) {
		this.layoutSx = layoutSx;
	}

	public Integer getLarghezzaPezzo() {
		return larghezzaPezzo;
	}

	public void setLarghezzaPezzo(Integer larghezzaPezzo) {
		this.larghezzaPezzo = larghezzaPezzo;
	}

	public Integer getAltezzaPezzo() {
		return altezzaPezzo;
	}

	public void setAltezzaPezzo(Integer altezzaPezzo) {
		this.altezzaPezzo = altezzaPezzo;
	}

	public int getCount() {
		// The count fixes how many cells the board shows, e.g. 6 for PuzzleDescriptor.LA_6.
		return numPezzi;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	// create a new ImageView for each item referenced by the Adapter
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			imageView = new ImageView(mContext);
			imageView.setPadding(0, 0, 0, 0);
			AbsListView.LayoutParams p = new AbsListView.LayoutParams(
					larghezzaPezzo, altezzaPezzo);
			imageView.setLayoutParams(p);
			imageView.setMinimumHeight(altezzaPezzo);
			imageView.setMinimumWidth(larghezzaPezzo);
			imageView.setImageResource(resourceId);
			imageView.setTag(position);
			// The cast requires the adapter's context to be an ActivityGioco; any other Context
			// throws ClassCastException here.
			imageView.setOnDragListener(new MyDragListener((ActivityGioco) mContext));
		} else {
			imageView = (ImageView) convertView;
		}
		return imageView;
	}
}
