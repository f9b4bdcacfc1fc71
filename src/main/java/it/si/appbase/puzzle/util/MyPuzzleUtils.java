package it.si.appbase.puzzle.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import it.si.appbase.puzzle.domain.PezzoPuzzle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class MyPuzzleUtils {

	/**
	 * Ridimensiona l'immagine per farla stare nel layout, con lati divisibili per il numero
	 * di pezzi, e la restituisce in scala di grigi.
	 * 
	 * @param pixelPaddingBottomTop Il padding dei bottoni che vengono disegnati nel layout del gioco
	 * @param pixelPaddingRightLeft Il padding del puzzle sulla sinistra empty space (es. memory)
	 */
	public static Bitmap toGrayscale(Bitmap bmpOriginal,int wLayoutSx, int hLayoutSx, int numPezziX, int numPezziY,
			int pixelPaddingBottomTop, int pixelPaddingRightLeft) {        
        // numPezziX and numPezziY must be above zero, because they are used as divisors when
        // trimming.
        int width, height, newHeight, newWidth;
        height = bmpOriginal.getHeight();
        width = bmpOriginal.getWidth();
                
        // Al primo passaggio si fissa il lato maggiore e si calcola l'altro;
        // se l'immagine non entra nel layout si ripassa fissando l'altro lato
        int i = 0;
        // Example: a 4000x3000 image in a 1000x600 area with no padding gives 1000x750 on the
        // first pass, which is too tall, and 800x600 on the second.
        do {        	
        	if (width > height) {
        		if (i == 0) {
		            newWidth = wLayoutSx - pixelPaddingRightLeft;
		            newHeight = (height * newWidth) / width;
        		} else {
        			newHeight = hLayoutSx - pixelPaddingBottomTop;
		            newWidth = (newHeight * width) / height;        			
        		}
        	} else {
        		if (i == 0) {
		            newHeight = hLayoutSx - pixelPaddingBottomTop;
		            newWidth = (newHeight * width) / height;
        		} else {
        			newWidth = wLayoutSx - pixelPaddingRightLeft;
		            newHeight = (newWidth * height) / width;        			
        		}
        	}
        	i++;
	    } while (newWidth > wLayoutSx - pixelPaddingRightLeft || newHeight > hLayoutSx - pixelPaddingBottomTop);
        
        // Trimming only shrinks the sides, so the image still fits. With 3 columns, 800 becomes
        // 798, so each piece is a whole number of pixels wide.
        while (newHeight%numPezziY != 0) {
            newHeight--;
        }
        
        while (newWidth%numPezziX != 0) {
            newWidth--;
        }               
        
        // Ridimensiono l'immagine dove conterra' le tessere del puzzle
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(bmpOriginal, newWidth, newHeight, true);
        // Creo la nuova bitmap che conterra' l'immagine grigia dimensionate
        Bitmap bmpGrayscale = Bitmap.createBitmap(resizedBitmap.getWidth(), resizedBitmap.getHeight(), Bitmap.Config.RGB_565);
        // Creo il canvas sul quale andro' a settare l'immagine grigia
        Canvas c = new Canvas(bmpGrayscale);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
        // Settando il valore della saturazioni pari a 0 l'immagine viene disegnata sul canvas come grigia
        paint.setColorFilter(filter);
        // Disegno l'immagine grigio
        c.drawBitmap(resizedBitmap, 0, 0, paint);
        
        // The result is RGB_565 and has no alpha channel.
        return bmpGrayscale;
    }
	
	/*
	 * Returns the height that keeps the source aspect ratio for the given width
	 */
	public static int getHeightByWidthScale(int sourceWidth, int sourceHeight, int newWidth)
    {
		// Integer division truncates; a 200x150 source scaled to width 100 gives 75. sourceWidth
		// must not be zero.
		return (newWidth * sourceHeight) / sourceWidth;
    }
		
	/**
	 * LAYOUT_TAB must already be set by initPuzzleDescriptor. Ids are assigned row by row before
	 * the shuffle, so id = row * numPezziW + column; with 4 columns, the piece at row 1, column 2
	 * has id 6.
	 */
	public static List<PezzoPuzzle> createBitmapPieces(Bitmap source, int wPezzo) {

		List<PezzoPuzzle> bmp = new ArrayList<PezzoPuzzle>();

		int numPezziW = MyConstant.LAYOUT_TAB.getNumMaxSideW();
		int numPezziH = MyConstant.LAYOUT_TAB.getNumMaxSideH();
		int progressivo = 0;

		int width = source.getWidth();
		int height = source.getHeight();

		for (int i = 0; i < numPezziH; i++) {
			for (int j = 0; j < numPezziW; j++) {
				
				PezzoPuzzle pezzoPuzzle = new PezzoPuzzle();					
				pezzoPuzzle.setId(progressivo);
				
				// When the sides are divisible by the piece counts, as toGrayscale makes them, the
				// pieces tile the source exactly. Otherwise some rows or columns of pixels fall
				// into no piece.
				Bitmap pezzo = Bitmap.createBitmap(source, width * j / numPezziW, height * i / numPezziH, width / numPezziW, height / numPezziH);
				// Each piece is scaled to width wPezzo, keeps its aspect ratio, and is not
				// filtered.
				pezzoPuzzle.setPezzo(Bitmap.createScaledBitmap(pezzo, wPezzo, MyPuzzleUtils.getHeightByWidthScale(pezzo.getWidth(),pezzo.getHeight(),wPezzo), false));
				bmp.add(pezzoPuzzle);											
				progressivo++;
				
			}
		}
		
		long seed = System.nanoTime();
		// Seeding with nanoTime gives a different order on each call.
		Collections.shuffle(bmp, new Random(seed));
				
		return bmp;
	}
	
	public static String getExtensionFile(String file){

        String extension = "";

        // "photo.jpg" gives "jpg", while "dir.v2/file" and "file" give "". Case is kept, so
        // "IMG.JPG" gives "JPG".
        int i = file.lastIndexOf('.');
        int p = Math.max(file.lastIndexOf('/'), file.lastIndexOf('\\'));

        // Il punto deve trovarsi dopo l'ultimo separatore di percorso
        if ( i > p )   {
            extension = file.substring(i+1);
        }

        return extension;
    }


}
