/*
 * Keeps the puzzle's shared settings in static fields that the init methods fill in and other
 * classes read. The resource lookups build names as "puzzle" + NUMERO_STEREOTIPO + a suffix, so
 * initNumeroStereotipo must run before initModalita, initImg and initAudio. Any lookup that finds
 * no matching resource stores 0. MODALITA decides whether images come from FILE_PATH or from the
 * numbered drawables.
 */
package it.si.appbase.puzzle.util;

import android.content.Context;
import android.os.Environment;

import it.si.appbase.puzzle.domain.PuzzleDescriptor;

import java.util.ArrayList;
import java.util.List;

public class MyConstant {

	public static String NUMERO_STEREOTIPO;
	
	public static int SFONDOSX;
	public static int SFONDODX;
	public static int SFONDOGRIGLIA;	
	
	public static int IMMAGINEFINEPARTITA;	
	public static int AUDIOKO;	
	public static int AUDIOOK;
	public static int AUDIOFINEPARTITA;
	public static int AUDIOENTRATA;	
	
	
	public static PuzzleDescriptor LAYOUT_TAB;
	/**
	 * Computed once, when the class loads, from the external storage root.
	 */
	public static String FILE_PATH = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera";

	// "File" per caricare le immagini da FILE_PATH, "Drawable" per caricarle dalle risorse
	public static String MODALITA = "File"; 
	public static String PACKAGENAME = "it.si.appbase";
	public static List<Integer> LISTAIDRISORSEIMMAGINI;
		

	
	
	/**
	 * Walks PuzzleDescriptor.values() in declaration order and stops at the first entry whose
	 * piece count and both side counts match, so later duplicates are ignored. If nothing matches,
	 * the index runs past the array and an ArrayIndexOutOfBoundsException is thrown.
	 */
	public static void initPuzzleDescriptor( int numPezzi, int sideW, int sideH) {
		boolean trovato = false;
		int i = 0;
		PuzzleDescriptor temp;
		do {
		  temp = PuzzleDescriptor.values()[i];
		  if ((temp.getNumPezzi()==numPezzi && 
			   temp.getNumMaxSideH()==sideH && 
			   temp.getNumMaxSideW()==sideW )) {
		    LAYOUT_TAB = temp;
		    trovato = true;
		  }
		  i++;
		} while (trovato == false);
	}
	
	
	public static void initNumeroStereotipo(String numeroStereotipo) {
		NUMERO_STEREOTIPO = numeroStereotipo;
	}
	
	/**
	 * The image id list is built only for "Drawable"; in "File" mode LISTAIDRISORSEIMMAGINI stays
	 * as it was.
	 */
	public static void initModalita(String modalita, Context context) {
		MODALITA = modalita;
		if (MODALITA.equals("Drawable")) {
			initListaIdImmagini(context);
		}
	}
	
	private static void initListaIdImmagini(Context context) {
		LISTAIDRISORSEIMMAGINI = new ArrayList<Integer>();
		int cont=1;
		boolean fine=false;
		Integer idResource;
		// Raccoglie le risorse numerate in sequenza fino alla prima mancante
		do {
			// With NUMERO_STEREOTIPO "1" this asks for puzzle1imageloaded1, then
			// puzzle1imageloaded2, and so on. getIdentifier returns 0 for the first missing name,
			// which ends the loop, so a gap in the numbering drops every image after it.
			idResource = context.getResources().getIdentifier("puzzle"+NUMERO_STEREOTIPO+"imageloaded"+cont, "drawable", PACKAGENAME);
			if (idResource!=0) {
				LISTAIDRISORSEIMMAGINI.add(idResource);
			} else {
				fine=true;
			}
			cont++;
		} while (fine==false);
	}
	
	public static void initImg(Context context) {
		IMMAGINEFINEPARTITA = context.getResources().getIdentifier("puzzle"+NUMERO_STEREOTIPO+"imageendgame", "drawable", PACKAGENAME);
		SFONDOSX = context.getResources().getIdentifier("puzzle"+NUMERO_STEREOTIPO+"sfondosx", "drawable", PACKAGENAME);
		SFONDODX = context.getResources().getIdentifier("puzzle"+NUMERO_STEREOTIPO+"sfondodx", "drawable", PACKAGENAME);
		SFONDOGRIGLIA = context.getResources().getIdentifier("puzzle"+NUMERO_STEREOTIPO+"sfondogriglia", "drawable", PACKAGENAME);
	}
	
	
	public static void initAudio(Context context) {
		AUDIOOK     = context.getResources().getIdentifier("puzzle"+NUMERO_STEREOTIPO+"audiook", "raw", PACKAGENAME);
		AUDIOKO     = context.getResources().getIdentifier("puzzle"+NUMERO_STEREOTIPO+"audioko", "raw", PACKAGENAME);
		AUDIOFINEPARTITA = context.getResources().getIdentifier("puzzle"+NUMERO_STEREOTIPO+"audioend", "raw", PACKAGENAME);
		AUDIOENTRATA = context.getResources().getIdentifier("puzzle"+NUMERO_STEREOTIPO+"audiowelcome", "raw", PACKAGENAME);
	}

}
