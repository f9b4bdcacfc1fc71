package it.si.appbase.puzzle.util.imageutil;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import java.util.List;

// SKELETON
public abstract class ImageResizer {
	protected int mImageWidth, mImageHeight;
	public ImageResizer(Context context, int imageWidth, int imageHeight) {}
	public ImageResizer(Context context, int imageSize) {}
	public ImageCache getImageCache() { return null; }
	protected abstract Bitmap processBitmap(Object data);
	public abstract List<?> initSource();
	public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight, ImageCache cache) { return null; }
	public static Bitmap decodeSampledBitmapFromFile(String filename, int reqWidth, int reqHeight, ImageCache cache) { return null; }
}
