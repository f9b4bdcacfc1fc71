/*
 * Robolectric test that walks the launcher flow: the welcome image goes away on a tap, and the
 * second menu icon opens HomeActivity with the mini-app type and number. The home screen toggles
 * its info view and starts the mini-app. Back from home returns to the menu with "avvio", which
 * hides the welcome image at once.
 */
package it.si.appbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {

	/**
	 * Drawables are compared by the resource id they were built from, since the objects themselves
	 * differ.
	 */
	private static int immagine(ImageView v) {
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void dalLauncherAlMiniAppERitorno() {
		ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		ImageView apertura = main.findViewById(R.id.apertura);
		assertEquals(View.VISIBLE, apertura.getVisibility());
		assertEquals(R.drawable.baseappwelcomeimage, immagine(apertura));
		apertura.performClick();
		assertEquals(View.GONE, apertura.getVisibility());

		LinearLayout menu = main.findViewById(R.id.menu);
		// Five icons means the test assets declare five stereotypes.
		assertEquals(5, menu.getChildCount());
		// Child 1 is the second icon, so the click must carry stereotype number "2" and the type
		// stored under stereotype key 2, "Memo".
		assertEquals(R.drawable.baseapp2miniappicon, immagine((ImageView) menu.getChildAt(1)));
		menu.getChildAt(1).performClick();
		Intent home = shadowOf(main).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		assertEquals("Memo", home.getStringExtra(NomiFile.TIPO_STEREOTIPO));
		assertEquals("2", home.getStringExtra(NomiFile.NUMERO_STEREOTIPO));
		assertTrue(main.isFinishing());

		// The home screen is built from the exact intent the menu sent, so it sees the same
		// extras.
		HomeActivity homeActivity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
		ImageView info = homeActivity.findViewById(R.id.info);
		assertEquals(R.drawable.memo2infobutton, immagine(info));
		info.performClick();
		assertEquals(R.drawable.memo2home, immagine(info));
		assertEquals(R.drawable.memo2infoimage, shadowOf(homeActivity.findViewById(R.id.LayoutPrincipale).getBackground()).getCreatedFromResId());
		info.performClick();
		assertEquals(R.drawable.memo2infobutton, immagine(info));

		homeActivity.findViewById(R.id.LayoutPrincipale).performClick();
		Intent miniApp = shadowOf(homeActivity).getNextStartedActivity();
		assertEquals(Memo.class.getName(), miniApp.getComponent().getClassName());
		assertEquals("2", miniApp.getStringExtra(NomiFile.NUMERO_STEREOTIPO));
		assertTrue(homeActivity.isFinishing());

		// A fresh HomeActivity is built from the same intent, because the previous one already
		// finished on starting the mini-app.
		HomeActivity indietro = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
		indietro.onBackPressed();
		Intent ritorno = shadowOf(indietro).getNextStartedActivity();
		assertEquals(ActivityMain.class.getName(), ritorno.getComponent().getClassName());
		assertEquals("avvio", ritorno.getStringExtra("avvio"));
		ActivityMain menuSubito = Robolectric.buildActivity(ActivityMain.class, ritorno).setup().get();
		assertEquals(View.GONE, menuSubito.findViewById(R.id.apertura).getVisibility());
	}
}
