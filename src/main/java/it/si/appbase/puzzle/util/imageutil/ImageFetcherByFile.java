package it.si.appbase.puzzle.util.imageutil;

import android.content.Context;
import android.graphics.Bitmap;

import it.si.appbase.puzzle.util.MyConstant;
import it.si.appbase.puzzle.util.MyPuzzleUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads puzzle images from files directly under MyConstant.FILE_PATH.
 */
public class ImageFetcherByFile extends ImageResizer {
	private static final String TAG = "ImageFetcherByFile";

	
    /**
     * Initialize providing a target image width and height.
     * 
     * @param context
     * @param imageWidth
     * @param imageHeight
     */
    public ImageFetcherByFile(Context context, int imageWidth, int imageHeight) {
        super(context, imageWidth, imageHeight);
    }
    
    /**
     * Initialize providing a single target image size (used for both width and height);
     * 
     * @param context
     * @param imageSize
     */
    public ImageFetcherByFile(Context context, int imageSize) {
        super(context, imageSize);
    }

    /**
     * Decodes the bitmap from an image file.
     *
     * @param dataIdFile The data to load the bitmap, in this case, the file path.
     * @return The decoded bitmap
     */
    private Bitmap processBitmap(String dataIdFile) {
        return decodeSampledBitmapFromFile(dataIdFile, mImageWidth, mImageHeight, getImageCache());
    }

    @Override
    protected Bitmap processBitmap(Object data) {
        // The cast selects the private String overload instead of calling this method again; data
        // must be a path String.
        return processBitmap((String) data);        
    }

	@Override
	public List<String> initSource() {
        // The list is empty when the folder is missing or listFiles returns null. Only direct
        // entries are scanned, in the order listFiles returns them.
        File path = new File(MyConstant.FILE_PATH);
        List<String> listaNomiImmagini = new ArrayList<String>();

        if (path.exists()) {
            File[] listaFile = path.listFiles();            
            
            if (listaFile != null) {
                for (int i = 0; i < listaFile.length; i++) {
                	File nomeFile = listaFile[i];
                	String extension = MyPuzzleUtils.getExtensionFile(nomeFile.getName()); 
                    // Matching is case-sensitive, so names ending in ".JPG" or ".PNG" are not
                    // listed.
                    if (extension.equals("jpg") || extension.equals("jpeg") || extension.equals("png")) {
    	                listaNomiImmagini.add(nomeFile.getAbsolutePath());
                    }
                }
            }

    	}
		return listaNomiImmagini;
	}

}
