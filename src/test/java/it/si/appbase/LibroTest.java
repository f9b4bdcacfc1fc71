/*
 * Exercises the Libro book activity end to end under Robolectric, with faked media lengths so the
 * page-turn sound lasts 200 ms and every other sound lasts 60 s. The @Before method opens the book
 * with stereotype "4" and finds the ViewPagerLibro among the main layout's children. Helpers read
 * private fields by reflection, report the background resource of the page under the pager's
 * scroll, and wait for the narration that a timer starts after the page-turn sound. The first test
 * covers swiping, play and pause, jumping to a page through the search dialog, and the home
 * button. The second checks that each transition effect except Standard transforms the pages while
 * a drag is in progress.
 */
package it.si.appbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import it.si.appbase.util.ViewPagerLibro;
import it.si.appbase.util.ViewPagerLibro.TransitionEffect;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class LibroTest {

	/**
	 * Shared by every helper: idle() runs the tasks posted to the main thread, and idleFor() also
	 * moves the looper's virtual clock forward.
	 */
	private final ShadowLooper principale = shadowOf(Looper.getMainLooper());
	private Libro libro;
	private ViewPagerLibro pager;

	@Before
	public void apriLibro() {
		// suono di sfogliamento breve, narrazioni lunghe
		final DataSource slide = DataSource.toDataSource("android.resource://it.si.appbase/" + R.raw.books4slide);
		// The provider is matched by DataSource equality, so only the URI built from
		// R.raw.books4slide gets 200 ms. Narrations get 60000 ms, so none of them ends during the
		// test.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(ds.equals(slide) ? 200 : 60000, 0));
		// Every later assertion expects books4 resources for this stereotype number.
		libro = Robolectric.buildActivity(Libro.class, new Intent().putExtra("NumeroStereotipo", "4")).setup().get();
		principale.idle();
		RelativeLayout layout = libro.findViewById(R.id.LayoutPrincipaleLibro);
		// The pager is found by type rather than by id. If more than one child matches, the last
		// one is kept.
		for (int i = 0; i < layout.getChildCount(); i++)
			if (layout.getChildAt(i) instanceof ViewPagerLibro)
				pager = (ViewPagerLibro) layout.getChildAt(i);
	}

	/**
	 * Reads a private field of Libro by name. It throws NoSuchFieldException if that field is
	 * renamed.
	 */
	private Object campo(String nome) throws Exception {
		Field f = Libro.class.getDeclaredField(nome);
		f.setAccessible(true);
		return f.get(libro);
	}

	private MediaPlayer narrazione() throws Exception {
		return (MediaPlayer) campo("mPlayer");
	}

	private static int immagine(ImageView v) {
		// getCreatedFromResId gives the resource the drawable was inflated from, so it can be
		// compared with R.drawable ids.
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	// la pagina sotto lo scorrimento del pager, a scorrimento finito (il disegno chiama computeScroll)
	private int paginaMostrata() {
		// Nothing draws in the test, so computeScroll is called by hand after one second of looper
		// time has let the scroll animation reach its end.
		principale.idleFor(Duration.ofSeconds(1));
		pager.computeScroll();
		pager.computeScroll();
		for (int i = 0; i < pager.getChildCount(); i++) {
			View v = pager.getChildAt(i);
			// The child whose left edge equals scrollX is the one filling the viewport. The method
			// returns 0 if no child lines up.
			if (v.getLeft() == pager.getScrollX())
				return shadowOf(v.getBackground()).getCreatedFromResId();
		}
		return 0;
	}

	// il Timer lungo quanto lo sfogliamento posta la narrazione sul thread principale
	private void attendiTimer() throws Exception {
		// The timer runs on its own thread, so real time has to pass. The loop polls up to 100 ×
		// 20 ms (about 2 s), idling the looper so the posted start can run.
		for (int i = 0; i < 100 && !narrazione().isPlaying(); i++) {
			Thread.sleep(20);
			principale.idle();
		}
	}

	private void vaiA(String testo) {
		// The search button opens a dialog. Its EditText gets the page text, and the positive
		// button confirms it.
		libro.findViewById(R.id.ricerca).performClick();
		AlertDialog dialogo = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialogo).getView()).setText(testo);
		dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void sfoglioAscoltoVadoAPaginaETornoAllaHome() throws Exception {
		assertEquals(R.drawable.books4p0, paginaMostrata());
		assertEquals(R.raw.books4a0, shadowOf(narrazione()).getSourceResId());
		assertTrue(narrazione().isPlaying());
		ImageView play = libro.findViewById(R.id.play);
		assertEquals(R.drawable.books4listenoff, immagine(play));
		assertEquals(R.drawable.books4go, immagine((ImageView) libro.findViewById(R.id.ricerca)));

		// trascino verso la pagina 2: prima lo sfogliamento, poi la sua narrazione
		pager.beginFakeDrag();
		// Dragging left by 70% of the width settles on the next page, index 1.
		pager.fakeDragBy(-pager.getWidth() * 0.7f);
		pager.endFakeDrag();
		assertTrue(shadowOf((SoundPool) campo("sfogliamento")).wasResourcePlayed(R.raw.books4slide));
		assertEquals(R.raw.books4a1, shadowOf(narrazione()).getSourceResId());
		// The next narration is already loaded but waits for the page-turn sound's timer before it
		// plays.
		assertFalse(narrazione().isPlaying());
		assertEquals(R.drawable.books4p1, paginaMostrata());
		attendiTimer();
		assertTrue(narrazione().isPlaying());

		// The play button toggles pause. The icon shows listenon while paused and listenoff while
		// playing, and resuming keeps the same narration.
		play.performClick();
		assertFalse(narrazione().isPlaying());
		assertEquals(R.drawable.books4listenon, immagine(play));
		play.performClick();
		assertTrue(narrazione().isPlaying());
		assertEquals(R.raw.books4a1, shadowOf(narrazione()).getSourceResId());
		assertEquals(R.drawable.books4listenoff, immagine(play));

		// Page numbers typed in the dialog are 1-based: "3" shows books4p2, index 2.
		vaiA("3");
		assertEquals(R.drawable.books4p2, paginaMostrata());
		attendiTimer();
		assertEquals(R.raw.books4a2, shadowOf(narrazione()).getSourceResId());
		assertTrue(narrazione().isPlaying());
		// An empty entry leaves the current page unchanged.
		vaiA("");
		assertEquals(2, pager.getCurrentItem());
		assertEquals(R.drawable.books4p2, paginaMostrata());
		// due pagine di fila prima della fine dello sfogliamento: suona solo la narrazione dell'ultima
		vaiA("1");
		principale.idle();
		vaiA("2");
		principale.idle();
		Thread.sleep(500);
		principale.idle();
		assertEquals(R.raw.books4a1, shadowOf(narrazione()).getSourceResId());
		assertTrue(narrazione().isPlaying());

		// Home starts ActivityMain with the "avvio" extra and finishes the book.
		libro.findViewById(R.id.home).performClick();
		Intent home = shadowOf(libro).getNextStartedActivity();
		assertEquals(ActivityMain.class.getName(), home.getComponent().getClassName());
		assertEquals("avvio", home.getStringExtra("avvio"));
		assertTrue(libro.isFinishing());
	}

	/**
	 * True if any of the properties a transition effect sets differs from its resting value.
	 */
	private static boolean trasformata(View v) {
		return v.getRotationY() != 0 || v.getScaleX() != 1 || v.getScaleY() != 1 || v.getTranslationX() != 0;
	}

	@Test
	public void gliEffettiTrasformanoLePagineATrascinamentoInCorsoStandardNo() {
		// At page 0 the pager holds exactly two child pages.
		assertEquals(2, pager.getChildCount());
		View prima = pager.getChildAt(0), seconda = pager.getChildAt(1);
		// Libro4.properties sceglie il cubo: le due pagine ruotano in versi opposti
		pager.beginFakeDrag();
		pager.fakeDragBy(-pager.getWidth() / 2f);
		assertTrue(prima.getRotationY() < 0);
		assertTrue(seconda.getRotationY() > 0);
		for (TransitionEffect effetto : TransitionEffect.values()) {
			// tornate a riposo le pagine sono di nuovo dritte
			pager.fakeDragBy(pager.getScrollX());
			assertFalse(effetto.name(), trasformata(prima) || trasformata(seconda));
			pager.setTransitionEffect(effetto);
			pager.fakeDragBy(-pager.getWidth() / 2f);
			// At half a page of drag, Standard must leave both pages untransformed and every other
			// effect must transform at least one of them.
			assertEquals(effetto.name(), effetto != TransitionEffect.Standard, trasformata(prima) || trasformata(seconda));
		}
		pager.endFakeDrag();
	}
}
