package it.si.appbase.puzzle.util.imageutil;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Cache in memoria delle bitmap decodificate, per chiave (id risorsa o percorso del file).
 */
public class ImageCache extends LruCache<String, Bitmap> {

	public ImageCache() {
		// un ottavo della memoria disponibile, misurata in KB
		super((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
	}

	@Override
	protected int sizeOf(String chiave, Bitmap bitmap) {
		return bitmap.getByteCount() / 1024;
	}

}
