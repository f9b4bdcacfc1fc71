package it.si.appbase.puzzle.util.imageutil;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.util.List;

/**
 * Base dei caricatori di immagini: decodifica ridotta alla misura richiesta e cache in memoria.
 * Le sottoclassi danno l'elenco delle sorgenti (initSource) e decodificano una sorgente
 * (processBitmap).
 */
public abstract class ImageResizer {

	protected int mImageWidth, mImageHeight;
	private ImageCache mImageCache;

	public ImageResizer(Context context, int imageWidth, int imageHeight) {
		mImageWidth = imageWidth;
		mImageHeight = imageHeight;
		mImageCache = new ImageCache();
	}

	public ImageResizer(Context context, int imageSize) {
		this(context, imageSize, imageSize);
	}

	public ImageCache getImageCache() {
		return mImageCache;
	}

	/**
	 * Decodifica la sorgente data (un elemento di initSource) alla misura del caricatore.
	 */
	protected abstract Bitmap processBitmap(Object data);

	/**
	 * Elenco delle sorgenti delle immagini da mostrare.
	 */
	public abstract List<?> initSource();

	/**
	 * Mette nella ImageView l'immagine della sorgente data.
	 */
	public void loadImage(Object data, ImageView imageView) {
		imageView.setImageBitmap(processBitmap(data));
	}

	public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId,
			int reqWidth, int reqHeight, ImageCache cache) {
		String chiave = String.valueOf(resId);
		Bitmap inCache = cache != null ? cache.get(chiave) : null;
		if (inCache != null) {
			return inCache;
		}
		// prima solo le dimensioni, poi la decodifica ridotta
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		return salva(cache, chiave, BitmapFactory.decodeResource(res, resId, options));
	}

	public static Bitmap decodeSampledBitmapFromFile(String filename,
			int reqWidth, int reqHeight, ImageCache cache) {
		Bitmap inCache = cache != null ? cache.get(filename) : null;
		if (inCache != null) {
			return inCache;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filename, options);
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		return salva(cache, filename, BitmapFactory.decodeFile(filename, options));
	}

	private static Bitmap salva(ImageCache cache, String chiave, Bitmap bitmap) {
		if (cache != null && bitmap != null) {
			cache.put(chiave, bitmap);
		}
		return bitmap;
	}

	/*
	 * La potenza di 2 piu' grande che lascia entrambi i lati non sotto la misura richiesta
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int inSampleSize = 1;
		while (options.outWidth / (inSampleSize * 2) >= reqWidth
				&& options.outHeight / (inSampleSize * 2) >= reqHeight) {
			inSampleSize *= 2;
		}
		return inSampleSize;
	}

}
