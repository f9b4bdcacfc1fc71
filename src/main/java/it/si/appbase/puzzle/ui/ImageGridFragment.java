/*
 * Shows a grid of square thumbnails to choose a puzzle image from, and starts ActivityGioco with
 * the one tapped. onCreateView picks the loader by MyConstant.MODALITA, the drawable loader for
 * "Drawable" and the file loader otherwise. It takes the list of sources from initSource. The
 * inner adapter hands each source to loadImage for its cell. The same list backs both the adapter
 * and onItemClick, so a position means the same source in both.
 */
package it.si.appbase.puzzle.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import it.si.appbase.R;
import it.si.appbase.puzzle.ui.activity.ActivityGioco;
import it.si.appbase.puzzle.util.MyConstant;
import it.si.appbase.puzzle.util.imageutil.ImageFetcherByDrawable;
import it.si.appbase.puzzle.util.imageutil.ImageFetcherByFile;
import it.si.appbase.puzzle.util.imageutil.ImageResizer;
import it.si.appbase.util.Util;

import java.util.List;

/**
 * Griglia delle immagini tra cui scegliere: le risorse in modalita' Drawable, altrimenti i file
 * di MyConstant.FILE_PATH. Il tocco su un'immagine avvia il gioco con quell'immagine.
 */
public class ImageGridFragment extends Fragment implements AdapterView.OnItemClickListener {

	/**
	 * One side in dp, turned once into pixels in latoMiniatura and used for the decode size, the
	 * column width and each cell.
	 */
	private static final int LATO_MINIATURA_DP = 150;

	private ImageResizer imageFetcher;
	/**
	 * Wildcard type because the entries are resource ids or file paths, depending on the loader
	 * chosen.
	 */
	private List<?> listaImmagini;
	private int latoMiniatura;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.griglia_immagini, container, false);
		// At 240 dpi, 150 dp becomes 150 * 240 / 160 = 225 px.
		latoMiniatura = (int) Util.convertDpToPixel(LATO_MINIATURA_DP, getActivity());
		if (MyConstant.MODALITA.equals("Drawable")) {
			imageFetcher = new ImageFetcherByDrawable(getActivity(), latoMiniatura);
		} else {
			imageFetcher = new ImageFetcherByFile(getActivity(), latoMiniatura);
		}
		listaImmagini = imageFetcher.initSource();
		GridView griglia = (GridView) v.findViewById(R.id.grigliaImmagini);
		griglia.setBackgroundResource(MyConstant.SFONDOGRIGLIA);
		// Column width equals the thumbnail side, so each column fits exactly one cell.
		griglia.setColumnWidth(latoMiniatura);
		griglia.setAdapter(new ImmaginiAdapter());
		griglia.setOnItemClickListener(this);
		return v;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// id della risorsa come stringa oppure percorso del file, come li legge ActivityGioco
		Intent intent = new Intent(getActivity(), ActivityGioco.class);
		// String.valueOf passes a path unchanged and turns a resource id into its decimal text.
		intent.putExtra("nomeimmagine", String.valueOf(listaImmagini.get(position)));
		startActivity(intent);
	}

	private class ImmaginiAdapter extends BaseAdapter {

		public int getCount() {
			return listaImmagini.size();
		}

		public Object getItem(int position) {
			return listaImmagini.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView;
			// A recycled cell is reused as is; a new one is built only when the grid has none to
			// give.
			if (convertView == null) {
				imageView = new ImageView(getActivity());
				imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				imageView.setLayoutParams(new AbsListView.LayoutParams(latoMiniatura, latoMiniatura));
			} else {
				imageView = (ImageView) convertView;
			}
			// The bitmap is set synchronously on each call, overwriting whatever a recycled cell
			// showed before.
			imageFetcher.loadImage(listaImmagini.get(position), imageView);
			return imageView;
		}
	}

}
