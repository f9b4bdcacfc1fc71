/*
 * Exercises the augmented-reality quiz activity (stereotype "5") against the stub Vuforia classes.
 * Calling the renderer's onSurfaceCreated and onDrawFrame by hand stands in for the GL thread, and
 * CameraDevice.showTargets decides which targets the stub Renderer reports as seen. The helper
 * loads the shown question's properties file from its image name; the file's RG and RS keys name
 * right and wrong targets. The first test answers one question correctly and one wrongly, checks
 * the feedback overlays, the end screen and score, and back navigation. The second builds an
 * RADomanda directly to check how wrong answers are numbered.
 */
package it.si.appbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qualcomm.vuforia.CAMERA_DIRECTION;
import com.qualcomm.vuforia.CameraDevice;

import it.si.appbase.util.Util;
import it.si.appbase.vuforia.ImageTargetRenderer;
import it.si.appbase.vuforia.RADomanda;

import java.time.Duration;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RealtaAumentataTest {

	private static int sfondo(View v) {
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	private static void attendi(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static RealtaAumentata avvia() {
		// An explicit component intent carrying the stereotype number under
		// NomiFile.NUMERO_STEREOTIPO.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RealtaAumentata.class);
		intent.putExtra(NomiFile.NUMERO_STEREOTIPO, "5");
		return Robolectric.buildActivity(RealtaAumentata.class, intent).setup().get();
	}

	// le proprietà della domanda mostrata, dal nome della sua immagine (ra5d<i>)
	private static Properties domandaMostrata(RealtaAumentata ra) {
		// An image entry such as "ra5d3" loses its "ra5d" prefix, giving "S5D3.properties".
		String nome = ra.getResources().getResourceEntryName(sfondo(ra.findViewById(R.id.domanda)));
		return Util.getProperties(ra, "S5D" + nome.substring("ra5d".length()) + ".properties");
	}

	// la camera vede il target, il thread GL disegna un fotogramma
	private static void mostra(ImageTargetRenderer renderer, String target) {
		// Replaces the targets shown before. The next onDrawFrame sees only these.
		CameraDevice.getInstance().showTargets(target);
		renderer.onDrawFrame(null);
		// A zero wait runs the tasks the frame posted to the main thread without moving the clock.
		attendi(0);
	}

	@Test
	public void partitaRiconoscendoITarget() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		RealtaAumentata ra = avvia();
		View caricamento = ra.findViewById(R.id.caricamento);
		// The loading view stays visible until the first frame is drawn.
		assertEquals(View.VISIBLE, caricamento.getVisibility());

		ImageTargetRenderer renderer = ReflectionHelpers.getField(ra.findViewById(R.id.camera), "mRenderer");
		renderer.onSurfaceCreated(null, null);
		renderer.onDrawFrame(null);
		attendi(0);
		assertEquals(View.GONE, caricamento.getVisibility());
		ViewGroup principale = ra.findViewById(R.id.raPrincipale);
		assertEquals(R.drawable.ra5background, sfondo(principale));
		assertEquals(R.drawable.ra5fronte, sfondo(ra.findViewById(R.id.fronte)));

		ra.findViewById(R.id.fronte).performClick();
		// Clicking the front button switches the camera direction to front.
		assertEquals(CAMERA_DIRECTION.CAMERA_DIRECTION_FRONT, CameraDevice.getInstance().getCameraDirection());

		int figli = principale.getChildCount();
		Properties prima = domandaMostrata(ra);
		// A right target adds one overlay child showing ra5imageok, and 3500 ms later it is
		// removed.
		mostra(renderer, prima.getProperty("RG1"));
		assertEquals(figli + 1, principale.getChildCount());
		assertEquals(R.drawable.ra5imageok, sfondo(principale.getChildAt(figli)));
		attendi(3500);
		assertEquals(figli, principale.getChildCount());

		Properties seconda = domandaMostrata(ra);
		// After the first answer a different question is shown.
		assertNotEquals(prima, seconda);
		// Showing "sole", which is neither of this question's answers here, adds no overlay.
		mostra(renderer, "sole");
		assertEquals(figli, principale.getChildCount());
		mostra(renderer, seconda.getProperty("RS1"));
		// A wrong target adds the ra5imageko overlay.
		assertEquals(R.drawable.ra5imageko, sfondo(principale.getChildAt(figli)));
		attendi(3500);

		// After the second question, the end image sits where the overlay was and a score group
		// follows it. With one right answer, the group holds one child, ra5score1.
		assertEquals(R.drawable.ra5imageend, sfondo(principale.getChildAt(figli)));
		ViewGroup punteggio = (ViewGroup) principale.getChildAt(figli + 1);
		assertEquals(1, punteggio.getChildCount());
		assertEquals(R.drawable.ra5score1, sfondo(punteggio.getChildAt(0)));
		principale.getChildAt(figli).performClick();
		Intent menu = shadowOf(ra).getNextStartedActivity();
		assertEquals(ActivityMain.class.getName(), menu.getComponent().getClassName());
		assertEquals("avvio", menu.getStringExtra("avvio"));

		// A fresh instance checks that the back button also returns to ActivityMain with "avvio".
		RealtaAumentata indietro = avvia();
		indietro.onBackPressed();
		Intent ritorno = shadowOf(indietro).getNextStartedActivity();
		assertEquals(ActivityMain.class.getName(), ritorno.getComponent().getClassName());
		assertEquals("avvio", ritorno.getStringExtra("avvio"));
	}

	@Test
	public void leRisposteSbagliateSiNumeranoDopoLeGiuste() {
		// una domanda con una risposta giusta (r1) e una sbagliata (r2)
		Properties p = new Properties();
		p.setProperty("RG1", "mela");
		p.setProperty("RS1", "gatto");
		// The arguments are the context, the package, question number 1, the properties and the
		// stereotype "5".
		RADomanda domanda = new RADomanda(RuntimeEnvironment.getApplication(), "it.si.appbase", 1, p, "5");
		// The right answer r1 resolves to image 0 here. The one wrong answer is numbered after the
		// single right one, so it uses the ra5d1r2 image and audio.
		assertEquals(0, domanda.getRisposteGiuste().get(0).getImmagine());
		assertEquals(R.drawable.ra5d1r2image, domanda.getRisposteSbagliate().get(0).getImmagine());
		assertEquals(R.raw.ra5d1r2audio, domanda.getRisposteSbagliate().get(0).getAudio());
	}
}
