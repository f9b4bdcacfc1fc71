package it.si.appbase.puzzle.util.imageutil;

import android.content.Context;
import android.graphics.Bitmap;

import it.si.appbase.puzzle.util.MyConstant;

import java.util.List;

/**
 * Loads puzzle images from drawable resources whose ids come from
 * MyConstant.LISTAIDRISORSEIMMAGINI.
 */
public class ImageFetcherByDrawable extends ImageResizer {
	private static final String TAG = "ImageFetcherByDrawable";
	private Context context;
	
    /**
     * Initialize providing a target image width and height.
     * 
     * @param context
     * @param imageWidth
     * @param imageHeight
     */
    public ImageFetcherByDrawable(Context context, int imageWidth, int imageHeight) {
        super(context, imageWidth, imageHeight);
        init(context);
    }
    
    /**
     * Initialize providing a single target image size (used for both width and height);
     * 
     * @param context
     * @param imageSize
     */
    public ImageFetcherByDrawable(Context context, int imageSize) {
        super(context, imageSize);
        init(context);
    }

    /**
     * The context is kept for resource lookup in processBitmap.
     */
    private void init(Context context) {
    	this.context = context;
    }
    
    /**
     * Decodes the bitmap from a drawable resource.
     *
     * @param dataIdIntegerResource The data to load the bitmap, in this case, the resource Id.
     * @return The decoded bitmap
     */
    private Bitmap processBitmap(Integer dataIdIntegerResource) {
        return decodeSampledBitmapFromResource(context.getResources(),
        									   dataIdIntegerResource,
        									   mImageWidth,
        									   mImageHeight,
        									   getImageCache());
    }

    @Override
    protected Bitmap processBitmap(Object data) {
        // The cast selects the private Integer overload instead of calling this method again; data
        // must be an Integer resource id.
        return processBitmap((Integer) data);
    }
    
	@Override
	public List<Integer> initSource() {
		// Returns the shared static list itself, which is null unless initModalita received
		// "Drawable".
		return MyConstant.LISTAIDRISORSEIMMAGINI;
	}

}
