/*
 * Exercises the puzzle flow across two activities. Puzzle shows a grid of images to choose from,
 * and a click starts ActivityGioco with the chosen image in the "nomeimmagine" extra. The game
 * draws a faded guide image sized to the board, six empty cells tagged 0 to 5 and six pieces with
 * distinct tags. A dropped piece is placed only on the cell with its own tag. MyConstant.MODALITA
 * and FILE_PATH are static and writable, so they are saved before each test and restored after it,
 * and the file-mode test can point them at a temporary folder.
 */
package it.si.appbase.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.view.DragEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import it.si.appbase.ActivityMain;
import it.si.appbase.NomiFile;
import it.si.appbase.Puzzle;
import it.si.appbase.R;
import it.si.appbase.puzzle.ui.activity.ActivityGioco;
import it.si.appbase.puzzle.util.MyConstant;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PuzzleTest {

	@Rule
	public TemporaryFolder cartella = new TemporaryFolder();
	/**
	 * The static values found before the test, put back in ripristina.
	 */
	private String modalita, filePath;

	@Before
	public void salva() {
		modalita = MyConstant.MODALITA;
		filePath = MyConstant.FILE_PATH;
		// Every sound lasts 1 s of media time.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	@After
	public void ripristina() {
		MyConstant.MODALITA = modalita;
		MyConstant.FILE_PATH = filePath;
	}

	private static void attendi() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private static Intent avvio() {
		return new Intent(RuntimeEnvironment.getApplication(), Puzzle.class).putExtra(NomiFile.NUMERO_STEREOTIPO, "3");
	}

	private static void lascia(View casella, View pezzo) {
		// The drop event carries the piece as local state. dispatchDragEvent must report it
		// handled even when the piece is rejected.
		DragEvent drop = DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).setLocalState(pezzo).build();
		assertTrue(casella.dispatchDragEvent(drop));
	}

	@Test
	public void sceltaImmagineEPartitaFinoAllaFine() {
		Puzzle puzzle = Robolectric.buildActivity(Puzzle.class, avvio()).setup().get();
		// l'introduzione parte col fuoco e, ripreso il fuoco mentre suona, continua la stessa
		puzzle.onWindowFocusChanged(true);
		MediaPlayer introduzione = ReflectionHelpers.getField(puzzle, "mPlayer");
		assertTrue(introduzione.isPlaying());
		puzzle.onWindowFocusChanged(true);
		assertSame(introduzione, ReflectionHelpers.getField(puzzle, "mPlayer"));
		attendi();
		GridView scelta = puzzle.findViewById(R.id.grigliaImmagini);
		assertEquals(R.drawable.puzzle3sfondogriglia, shadowOf(scelta.getBackground()).getCreatedFromResId());
		assertEquals(2, scelta.getChildCount());
		for (int i = 0; i < 2; i++) {
			Bitmap immagine = ((BitmapDrawable) ((ImageView) scelta.getChildAt(i)).getDrawable()).getBitmap();
			// Grid items follow LISTAIDRISORSEIMMAGINI order: item i's bitmap is made from entry
			// i.
			assertEquals(MyConstant.LISTAIDRISORSEIMMAGINI.get(i).intValue(), shadowOf(immagine).getCreatedFromResId());
		}
		assertEquals(R.drawable.puzzle3imageloaded2, MyConstant.LISTAIDRISORSEIMMAGINI.get(1).intValue());
		// Choosing item 1 passes its drawable id as a decimal string.
		scelta.performItemClick(scelta.getChildAt(1), 1, 1);
		Intent intent = shadowOf(puzzle).getNextStartedActivity();
		assertEquals(ActivityGioco.class.getName(), intent.getComponent().getClassName());
		assertEquals(String.valueOf(R.drawable.puzzle3imageloaded2), intent.getStringExtra("nomeimmagine"));

		ActivityGioco gioco = Robolectric.buildActivity(ActivityGioco.class, intent).setup().get();
		attendi();
		GridView tabellone = gioco.findViewById(R.id.MyGrid);
		GridView pezzi = gioco.findViewById(R.id.gridViewPezzi);
		ImageView guida = gioco.getTabPuzzle().getImageViewBackground();
		Bitmap grigio = ((BitmapDrawable) guida.getDrawable()).getBitmap();
		// The guide is drawn at 0.3 alpha, from the chosen image passed through a
		// ColorMatrixColorFilter, with the board's exact size.
		assertEquals(0.3f, guida.getAlpha(), 0);
		String disegno = shadowOf(grigio).getDescription();
		assertTrue(disegno.contains("puzzle3imageloaded2") && disegno.contains("ColorMatrixColorFilter"));
		assertEquals(grigio.getWidth(), tabellone.getWidth());
		assertEquals(grigio.getHeight(), tabellone.getHeight());
		assertEquals(6, tabellone.getChildCount());
		assertEquals(6, pezzi.getChildCount());
		Set<Object> tag = new HashSet<>();
		for (int i = 0; i < 6; i++) {
			ImageView casella = (ImageView) tabellone.getChildAt(i);
			assertEquals(R.drawable.shape, shadowOf(casella.getDrawable()).getCreatedFromResId());
			// Each board cell's tag is its own position.
			assertEquals(i, casella.getTag());
			tag.add(pezzi.getChildAt(i).getTag());
		}
		// The six pieces carry six distinct tags, one for each cell.
		assertEquals(6, tag.size());

		RelativeLayout main = gioco.findViewById(R.id.layoutMain);
		int figli = main.getChildCount();
		ImageView pezzo = (ImageView) pezzi.getChildAt(0);
		// (tag + 1) % 6 picks a cell that is not the piece's own; for example, tag 5 gives cell 0.
		ImageView altra = (ImageView) tabellone.getChildAt(((Integer) pezzo.getTag() + 1) % 6);
		Drawable vuota = altra.getDrawable();
		lascia(altra, pezzo);
		attendi();
		// A wrong drop leaves the cell's drawable and the piece count unchanged.
		assertSame(vuota, altra.getDrawable());
		assertEquals(6, pezzi.getChildCount());
		for (int n = 5; n >= 0; n--) {
			// Index n/2 stays within the n+1 remaining pieces: n = 5,4,3,2,1,0 gives indices
			// 2,2,1,1,0,0.
			pezzo = (ImageView) pezzi.getChildAt(n / 2);
			ImageView casella = (ImageView) tabellone.getChildAt((Integer) pezzo.getTag());
			Drawable immagine = pezzo.getDrawable();
			lascia(casella, pezzo);
			attendi();
			// A correct drop moves the piece's drawable to the cell and removes the piece from its
			// grid.
			assertSame(immagine, casella.getDrawable());
			assertEquals(n, pezzi.getChildCount());
			// The end view is added to the main layout only after the last piece is placed.
			assertEquals(n > 0 ? figli : figli + 1, main.getChildCount());
		}
		View fine = main.getChildAt(figli);
		assertEquals(R.drawable.puzzle3imageendgame, shadowOf(fine.getBackground()).getCreatedFromResId());
		// il suono di fine parte quando il suo pool lo ha caricato
		ShadowSoundPool suonoFine = shadowOf((SoundPool) ReflectionHelpers.getField(gioco, "eventoFine"));
		assertFalse(suonoFine.wasResourcePlayed(R.raw.puzzle3audioend));
		// The end sound plays only once the pool reports puzzle3audioend as loaded.
		suonoFine.notifyResourceLoaded(R.raw.puzzle3audioend, true);
		assertTrue(suonoFine.wasResourcePlayed(R.raw.puzzle3audioend));
		// Clicking the end view returns to ActivityMain with "avvio" and finishes the game.
		fine.performClick();
		Intent ritorno = shadowOf(gioco).getNextStartedActivity();
		assertEquals(ActivityMain.class.getName(), ritorno.getComponent().getClassName());
		assertEquals("avvio", ritorno.getStringExtra("avvio"));
		assertTrue(gioco.isFinishing());
	}

	@Test
	public void modalitaFileElencaSoloLeImmaginiDellaCartella() throws Exception {
		Set<String> immagini = new HashSet<>();
		// All six files get the same PNG bytes, so only their names differ. The regex is
		// case-sensitive, so "e.JPG" and the bare "png" are not expected in the listing.
		for (String nome : new String[] {"a.jpg", "b.jpeg", "c.png", "d.txt", "e.JPG", "png"}) {
			File file = new File(cartella.getRoot(), nome);
			try (InputStream png = RuntimeEnvironment.getApplication().getResources().openRawResource(R.drawable.puzzle3imageloaded1)) {
				Files.copy(png, file.toPath());
			}
			if (nome.matches(".*\\.(jpg|jpeg|png)")) {
				immagini.add(file.getAbsolutePath());
			}
		}
		// Only create runs here. The constants are set afterwards, so they are the values in place
		// when start, resume and visible run.
		ActivityController<Puzzle> controller = Robolectric.buildActivity(Puzzle.class, avvio()).create();
		// come un Puzzle3.properties con Modalita=File
		MyConstant.MODALITA = "File";
		MyConstant.FILE_PATH = cartella.getRoot().getPath();
		Puzzle puzzle = controller.start().resume().visible().get();
		attendi();
		GridView scelta = puzzle.findViewById(R.id.grigliaImmagini);
		assertEquals(3, scelta.getChildCount());
		Set<Object> elencate = new HashSet<>();
		for (int i = 0; i < 3; i++) {
			// Adapter items are absolute file paths, compared with the set built from
			// getAbsolutePath.
			elencate.add(scelta.getAdapter().getItem(i));
		}
		assertEquals(immagini, elencate);
		scelta.performItemClick(scelta.getChildAt(2), 2, 2);
		Intent intent = shadowOf(puzzle).getNextStartedActivity();
		// In file mode the extra carries the chosen file's path instead of a resource id.
		assertEquals(scelta.getAdapter().getItem(2), intent.getStringExtra("nomeimmagine"));

		ActivityGioco gioco = Robolectric.buildActivity(ActivityGioco.class, intent).setup().get();
		attendi();
		// A file image is also cut into six pieces.
		assertEquals(6, ((GridView) gioco.findViewById(R.id.gridViewPezzi)).getChildCount());
	}
}
