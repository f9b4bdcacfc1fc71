/*
 * Exercises the Memo card-matching activity with stereotype "2" and 60-second media, so the
 * background music keeps playing. avvia builds the activity, and helpers locate each card
 * container by its generated id "CartaNN", read the resource name of the face it shows, and read
 * the private SoundPool fields. gira clicks a card only after asserting that the board lets it be
 * clicked, then advances virtual time. One test plays a six-card game through a mismatch and three
 * pairs, then switches to 8 and 12 cards and goes home. The other recreates the activity while two
 * mismatched cards are turning back and expects a fully covered deal.
 */
package it.si.appbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MemoTest {

	/**
	 * Set by avvia and replaced after recreation, so helpers read the live instance.
	 */
	private Memo memo;

	private void attendi(long ms) {
		// Advances the main looper's virtual clock, running delayed tasks that fall due within ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	// il pool di uno dei cinque suoni (campo privato di Memo)
	private ShadowSoundPool suono(String campo) throws Exception {
		Field f = Memo.class.getDeclaredField(campo);
		f.setAccessible(true);
		return shadowOf((SoundPool) f.get(memo));
	}

	// il contenitore della posizione pos (0..n-1)
	private ViewGroup contenitore(int pos) {
		// Position 0 maps to "Carta01" and position 11 to "Carta12"; %02d pads the number to two
		// digits.
		return memo.findViewById(memo.getResources().getIdentifier(String.format("Carta%02d", pos + 1), "id", "it.si.appbase"));
	}

	// nome dell'immagine mostrata nella posizione pos
	private String mostrata(int pos) {
		ViewGroup carta = contenitore(pos);
		// Each container holds exactly one child, whose background is the face currently shown.
		assertEquals(1, carta.getChildCount());
		int id = shadowOf(carta.getChildAt(0).getBackground()).getCreatedFromResId();
		return memo.getResources().getResourceEntryName(id);
	}

	private void assertCoperte(int n) {
		// memo.list holds one entry per dealt card, and all of them must show the back,
		// memo2retrocarta0.
		assertEquals(n, memo.list.size());
		for (int i = 0; i < n; i++) {
			assertEquals("memo2retrocarta0", mostrata(i));
		}
	}

	// la posizione della carta numero "carta" (indice di Memo.carta)
	private int posizione(int carta) {
		// memo.list maps a position to a card number, so indexOf gives the position where that
		// card lies, or -1 if it is absent.
		return memo.list.indexOf(carta);
	}

	// tocca la carta solo se il tavolo la lascia toccare, poi attende ms
	private void gira(int pos, long ms) {
		// A disabled container makes this assertion fail, which catches a board that is locked
		// while cards turn.
		assertTrue(contenitore(pos).isEnabled());
		contenitore(pos).performClick();
		attendi(ms);
	}

	private ActivityController<Memo> avvia() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		ActivityController<Memo> controller = Robolectric.buildActivity(Memo.class, new Intent().putExtra("NumeroStereotipo", "2")).setup();
		memo = controller.get();
		// 100 ms lets the tasks posted during setup run.
		attendi(100);
		return controller;
	}

	@Test
	public void partitaDaSeiVintaECambioLayout() throws Exception {
		avvia();
		// Gaining window focus starts the static background player.
		memo.onWindowFocusChanged(true);
		assertTrue(((MediaPlayer) ReflectionHelpers.getStaticField(Memo.class, "mPlayer")).isPlaying());

		LinearLayout sinistra = memo.findViewById(R.id.LayoutSinistra);
		// The four buttons are layouts 6, 8 and 12, followed by home.
		assertEquals(4, sinistra.getChildCount());
		int[] tasti = {R.drawable.memo2changelayout6, R.drawable.memo2changelayout8, R.drawable.memo2changelayout12, R.drawable.memo2home};
		for (int i = 0; i < 4; i++) {
			assertEquals(tasti[i], shadowOf(((ImageView) sinistra.getChildAt(i)).getDrawable()).getCreatedFromResId());
		}
		assertCoperte(6);
		assertFalse(suono("suono1").wasResourcePlayed(R.raw.memo2audiowelcome));
		// The welcome sound plays only once the pool reports its resource as loaded.
		suono("suono1").notifyResourceLoaded(R.raw.memo2audiowelcome, true);
		assertTrue(suono("suono1").wasResourcePlayed(R.raw.memo2audiowelcome));

		// due carte di coppie diverse: si girano e poi si ricoprono
		int a = posizione(0), b = posizione(1);
		// The waits are 800 ms after the first flip and 400 ms after the second. The next 1000 ms
		// lets the mismatch play its ko sound and cover both cards again.
		gira(a, 800);
		assertTrue(suono("suono5").wasResourcePlayed(R.raw.memo2pflip));
		gira(b, 400);
		assertTrue(mostrata(a).startsWith("memo2carta1"));
		assertTrue(mostrata(b).startsWith("memo2carta1"));
		attendi(1000);
		assertTrue(suono("suono3").wasResourcePlayed(R.raw.memo2audioko));
		assertEquals("memo2retrocarta0", mostrata(a));
		assertEquals("memo2retrocarta0", mostrata(b));

		// ogni coppia trovata resta scoperta: carta1n e carta2n
		for (int n = 0; n < 3; n++) {
			assertFalse(suono("suono4").wasResourcePlayed(R.raw.memo2audioend));
			// The played record is cleared so that each pair's ok sound is checked on its own.
			suono("suono2").clearPlayed();
			a = posizione(n);
			b = posizione(n + 3);
			gira(a, 800);
			gira(b, 400);
			attendi(1000);
			assertTrue(suono("suono2").wasResourcePlayed(R.raw.memo2audiook));
			String prima = mostrata(a), seconda = mostrata(b);
			// "memo2carta1" is 11 characters long, so charAt(11) is the pair suffix. The second
			// card must show "memo2carta2" with the same suffix.
			assertEquals("memo2carta1" + prima.charAt(11), prima);
			assertEquals("memo2carta2" + prima.charAt(11), seconda);
		}
		// The end sound is expected only after the third pair, not before.
		assertTrue(suono("suono4").wasResourcePlayed(R.raw.memo2audioend));
		for (int i = 0; i < 6; i++) {
			assertTrue(mostrata(i).startsWith("memo2carta"));
		}

		// i tasti 8 e 12 danno una nuova partita coperta
		sinistra.getChildAt(1).performClick();
		attendi(1000);
		assertCoperte(8);
		sinistra.getChildAt(2).performClick();
		attendi(1000);
		assertCoperte(12);

		// Home starts ActivityMain with the "avvio" extra and finishes Memo.
		sinistra.getChildAt(3).performClick();
		Intent home = shadowOf(memo).getNextStartedActivity();
		assertEquals(ActivityMain.class.getName(), home.getComponent().getClassName());
		assertEquals("avvio", home.getStringExtra("avvio"));
		assertTrue(memo.isFinishing());
	}

	@Test
	public void ricreataMentreDueCarteSiRicopronoRiparteCoperta() {
		ActivityController<Memo> controller = avvia();
		gira(posizione(0), 800);
		// With no wait, recreation happens before the mismatched pair has turned back. 1500 ms
		// later, the new instance must show all six cards covered.
		gira(posizione(1), 0);
		memo = controller.recreate().get();
		attendi(1500);
		assertCoperte(6);
	}
}
