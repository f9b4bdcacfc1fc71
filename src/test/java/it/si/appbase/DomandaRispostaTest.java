/*
 * Robolectric tests for question-and-answer mini-app 1. The first test plays two games through the
 * activity: it switches category, answers right and wrong and waits out the 3500 ms outcome delay
 * on the paused main looper. It then checks the end image, the digit score, the stored total and
 * the return to the menu. The second builds Domanda directly to check how the answer slots are
 * filled from the RG and RS properties. Helpers identify views by the resource name of their
 * background, and reach the activity's sound pools by reflection to fire load completion by hand.
 */
package it.si.appbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import it.si.appbase.dr.Domanda;
import it.si.appbase.util.Util;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DomandaRispostaTest {

	@Before
	public void suoni() {
		// Every media file reports a length of 300 ms, so any sound duration read during the tests
		// is short and known.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(300, 0));
	}

	private static DomandaRisposta avvia() {
		// The extra key is written as a literal; stereotype "1" selects the dr1 resources and the
		// S1C property files.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), DomandaRisposta.class).putExtra("NumeroStereotipo", "1");
		return Robolectric.buildActivity(DomandaRisposta.class, i).setup().get();
	}

	private static void attendi(long ms) {
		// Advances the paused looper's clock so runnables posted with a delay up to ms run now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static int sfondo(View v) {
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	private static String nome(View v) {
		return v.getResources().getResourceEntryName(sfondo(v));
	}

	// ultimo figlio di drPrincipale (la finestra in sovrimpressione o il punteggio)
	private static View ultimo(DomandaRisposta dr, int daFondo) {
		ViewGroup p = dr.findViewById(R.id.drPrincipale);
		// daFondo 1 is the last child, 2 the one before it.
		return p.getChildAt(p.getChildCount() - daFondo);
	}

	private static List<View> risposte(DomandaRisposta dr) {
		List<View> l = new ArrayList<>();
		View v;
		// Collects Risposta1, Risposta2 and so on, stopping at the first id with no view.
		for (int i = 1; (v = dr.findViewById(dr.getResources().getIdentifier("Risposta" + i, "id", "it.si.appbase"))) != null; i++)
			l.add(v);
		return l;
	}

	// il suono del pool "campo" parte solo quando il pool lo ha caricato
	private static void suonaACaricamentoFinito(DomandaRisposta dr, String campo, int suono) {
		// The field name must match the activity's SoundPool field, since it is read by
		// reflection.
		ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getField(dr, campo));
		// Nothing plays before the load is reported, then it plays, so playback waits for the
		// load.
		assertFalse(pool.wasResourcePlayed(suono));
		pool.notifyResourceLoaded(suono, true);
		assertTrue(pool.wasResourcePlayed(suono));
	}

	// la categoria 001 ha un suono d'introduzione
	private static void introduzione(DomandaRisposta dr) {
		if (nome(dr.findViewById(R.id.Domanda)).startsWith("dr1c001"))
			suonaACaricamentoFinito(dr, "eventoInizio", R.raw.dr1c001audiowelcome);
	}

	// controlla la domanda mostrata (risposte della sua categoria, tutte diverse, tag 0 = RG) e ne da' una risposta
	private static View risposta(DomandaRisposta dr, boolean giusta) {
		// For a background named dr1c001 followed by one letter and 3, cat is dr1c001, the file is
		// S1C001.properties and the right answer key is RG3.
		String domanda = nome(dr.findViewById(R.id.Domanda)), cat = domanda.substring(0, 7);
		Properties p = Util.getProperties(dr, "S1C" + cat.substring(4) + ".properties");
		List<View> bottoni = risposte(dr);
		assertEquals(p.getProperty("RisposteDaVisualizzare"), "" + bottoni.size());
		Set<Integer> immagini = new HashSet<>();
		View scelta = null;
		for (View b : bottoni) {
			assertTrue(nome(b).startsWith(cat + "r"));
			immagini.add(sfondo(b));
			// Tag 0 marks the right answer, whose image must be the category, "r" and the RG
			// value.
			if (b.getTag().equals(0))
				assertEquals(cat + "r" + p.getProperty("RG" + domanda.substring(8)), nome(b));
			// Returns the last button whose rightness matches the one requested.
			if (b.getTag().equals(0) == giusta)
				scelta = b;
		}
		// A set as large as the button list proves no image repeats.
		assertEquals(bottoni.size(), immagini.size());
		return scelta;
	}

	@Test
	public void partitaConCambioCategoriaEPunteggioSommato() {
		DomandaRisposta dr = avvia();
		introduzione(dr);
		String cat = nome(dr.findViewById(R.id.Domanda)).substring(0, 7);
		int n = risposte(dr).size();
		// Switching category must change both the category prefix and the number of answer
		// buttons.
		dr.findViewById(R.id.cambiaCategoria).performClick();
		assertNotEquals(cat, nome(dr.findViewById(R.id.Domanda)).substring(0, 7));
		assertNotEquals(n, risposte(dr).size());
		introduzione(dr);
		assertEquals(R.drawable.dr1changecat, sfondo(dr.findViewById(R.id.cambiaCategoria)));

		int prima = sfondo(dr.findViewById(R.id.Domanda));
		risposta(dr, true).performClick();
		assertEquals(R.drawable.dr1imageok, sfondo(ultimo(dr, 1)));
		// Switching category is disabled while the outcome overlay is shown and enabled again
		// after the delay.
		assertFalse(dr.findViewById(R.id.cambiaCategoria).isEnabled());
		attendi(3500);
		assertNotEquals(prima, sfondo(dr.findViewById(R.id.Domanda)));
		assertTrue(dr.findViewById(R.id.cambiaCategoria).isEnabled());

		// la seconda categoria torna alla prima e azzera domande e punteggio
		dr.findViewById(R.id.cambiaCategoria).performClick();
		assertEquals(cat, nome(dr.findViewById(R.id.Domanda)).substring(0, 7));
		assertEquals(n, risposte(dr).size());
		risposta(dr, true).performClick();
		attendi(3500);
		risposta(dr, false).performClick();
		assertEquals(R.drawable.dr1imageko, sfondo(ultimo(dr, 1)));
		attendi(3500);
		// After two answers the game ends: the end image is second to last and the score row is
		// last, with one digit, 1.
		assertEquals(R.drawable.dr1imageend, sfondo(ultimo(dr, 2)));
		assertEquals(R.drawable.dr1score1, sfondo(((ViewGroup) ultimo(dr, 1)).getChildAt(0)));
		suonaACaricamentoFinito(dr, "eventoFine", R.raw.dr1audioend);
		// The total is stored in preferences "1" under "punteggio".
		assertEquals("1", Util.loadPreferences(dr, "1", "punteggio"));

		DomandaRisposta seconda = avvia();
		risposta(seconda, true).performClick();
		attendi(3500);
		risposta(seconda, true).performClick();
		attendi(3500);
		// The second game's two right answers add to the stored 1, giving 3, and the screen shows
		// that total as one digit.
		assertEquals("3", Util.loadPreferences(seconda, "1", "punteggio"));
		ViewGroup punteggio = (ViewGroup) ultimo(seconda, 1);
		assertEquals(1, punteggio.getChildCount());
		assertEquals(R.drawable.dr1score3, sfondo(punteggio.getChildAt(0)));
		// Tapping the end image finishes the game and opens the menu with "avvio".
		ultimo(seconda, 2).performClick();
		assertTrue(seconda.isFinishing());
		Intent home = shadowOf(seconda).getNextStartedActivity();
		assertEquals(ActivityMain.class.getName(), home.getComponent().getClassName());
		assertEquals("avvio", home.getStringExtra("avvio"));
	}

	@Test
	public void rispostaGiustaInPrimaPosizioneESbagliataFissaUsata() {
		Context c = RuntimeEnvironment.getApplication();
		Properties p = Util.getProperties(c, "S1C002.properties");
		for (int i = 0; i < 20; i++) {
			// Category "002", question 1, three answer slots; repeated 20 times because slot 2 is
			// drawn at random.
			int[] r = new Domanda(c, "it.si.appbase", "002", 1, p, "1", 3).getRisposte();
			// The right answer sits in slot 0 and the fixed wrong answer from S1C002 in slot 1;
			// slot 2 draws from the two left.
			assertEquals(R.drawable.dr1c002r1, r[0]);
			assertEquals(R.drawable.dr1c002r4, r[1]);
			assertTrue(r[2] == R.drawable.dr1c002r2 || r[2] == R.drawable.dr1c002r3);
		}
		// una risposta fissata dopo uno slot casuale non esce anche dal sorteggio
		Properties fissaDopo = new Properties();
		fissaDopo.setProperty("RG1", "1");
		fissaDopo.setProperty("RS12", "2");
		for (int i = 0; i < 20; i++) {
			int[] r = new Domanda(c, "it.si.appbase", "002", 1, fissaDopo, "1", 3).getRisposte();
			// With RS12 set to 2, slot 2 always holds image r2, and the random slot 1 draws only
			// from r3 and r4.
			assertEquals(R.drawable.dr1c002r2, r[2]);
			assertTrue(r[1] == R.drawable.dr1c002r3 || r[1] == R.drawable.dr1c002r4);
		}
	}
}
