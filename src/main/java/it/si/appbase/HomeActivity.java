/*
 * Shows an opening screen for the game type and game number passed in the intent, then launches
 * that game. Drawable names are read by reflection from static String fields of NomiFile, named
 * after the upper-cased last segment of the type. If that class or any of the fields is missing,
 * the game starts at once without this screen. The info button uses the home flag to toggle
 * between the home and info images, and AvviaActivity starts the activity named by the type.
 */
package it.si.appbase;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;

import java.lang.reflect.Field;
import java.util.Locale;

public class HomeActivity extends Activity{
	/**
	 * This is true while the home image is shown, and Info flips it.
	 */
	boolean home;
	String tipoStereotipo;
	String numeroStereotipo;
	private String packageName;
	String prefissoResource;
	int resIdImmagineHome;
	int resIdImmagineInfo;
	int resIdTastoInfo;
	int resIdTastoHome;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		home = true;
		packageName = "it.si.appbase";
		tipoStereotipo = getIntent().getStringExtra("TipoStereotipo");
		// The prefix is the part after the last dot, or the whole type when there is no dot, so
		// "x.DomandaRisposta" gives "DomandaRisposta".
		if (tipoStereotipo.lastIndexOf(".") != -1) {
			prefissoResource = tipoStereotipo.substring(tipoStereotipo
					.lastIndexOf(".") + 1);
		}
		else
			prefissoResource = tipoStereotipo;

		numeroStereotipo = getIntent().getStringExtra("NumeroStereotipo");
		try {
			try {
			// Field names are the upper-cased prefix plus a suffix, for example
			// DOMANDARISPOSTA_IMMAGINE_INFO. Locale.ITALY fixes the casing rules whatever the
			// device locale.
			final Field fieldImmagineInfo = Class.forName("it.si.appbase.NomiFile").getField(prefissoResource.toUpperCase(Locale.ITALY)+"_IMMAGINE_INFO");
			final Field fieldImmagineHome = Class.forName("it.si.appbase.NomiFile").getField(prefissoResource.toUpperCase(Locale.ITALY)+"_IMMAGINE_APERTURA");
			final Field fieldTastoInfo = Class.forName("it.si.appbase.NomiFile").getField(prefissoResource.toUpperCase(Locale.ITALY)+"_IMMAGINE_INFO_BUTTON");
			final Field fieldTastoHome = Class.forName("it.si.appbase.NomiFile").getField(prefissoResource.toUpperCase(Locale.ITALY)+"_IMMAGINE_HOME_BUTTON");
			final Field fieldPrefisso = Class.forName("it.si.appbase.NomiFile").getField(prefissoResource.toUpperCase(Locale.ITALY)+"_PREFISSO");
			try {
				// The fields are read as static values, so the object passed to get is ignored.
				final String nomeImmagineInfo = (String)fieldImmagineInfo.get(String.class);
				final String nomeTastoInfo = (String)fieldTastoInfo.get(String.class);
				final String nomeImmagineHome = (String)fieldImmagineHome.get(String.class);
				final String nomeTastoHome = (String)fieldTastoHome.get(String.class);
				final String prefisso = (String)fieldPrefisso.get(String.class);

				// Each drawable name joins the prefix, the game number and the file name from
				// NomiFile.
				resIdImmagineHome = getResources().getIdentifier(prefisso+numeroStereotipo+nomeImmagineHome, "drawable", packageName);
				resIdImmagineInfo = getResources().getIdentifier(prefisso+numeroStereotipo+nomeImmagineInfo, "drawable", packageName);

				resIdTastoHome = getResources().getIdentifier(prefisso+numeroStereotipo+nomeTastoHome, "drawable", packageName);
				resIdTastoInfo = getResources().getIdentifier(prefisso+numeroStereotipo+nomeTastoInfo, "drawable", packageName);
				// The home image is decoded and stretched to the display size in pixels, without
				// keeping its aspect ratio, before it becomes the background.
				Display display = getWindowManager().getDefaultDisplay();
				Point size = new Point();
				display.getSize(size);
				int width = size.x;
				int height = size.y;
				// setBackground exists from Jelly Bean on, so older versions use
				// setBackgroundDrawable.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					findViewById(R.id.LayoutPrincipale).setBackground(new BitmapDrawable(getResources(),Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), resIdImmagineHome), width, height, false)));
				} else {
					findViewById(R.id.LayoutPrincipale).setBackgroundDrawable(new BitmapDrawable(getResources(),Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), resIdImmagineHome), width, height, false)));
				}
				((ImageView) findViewById(R.id.info)).setImageResource(resIdTastoInfo);
				} catch (IllegalAccessException e) {
					Log.d("stringa","eccezione: "+e.getMessage());
				} catch (IllegalArgumentException e) {
					Log.d("stringa","eccezione: "+e.getMessage());
				}
			} catch (NoSuchFieldException e) {
				Log.d("stringa","eccezione: "+e.getMessage());
				// Without the field, the home screen is skipped and the game starts directly.
				AvviaActivity(null);
			}
		} catch (ClassNotFoundException e) {
			Log.d("stringa","eccezione: "+e.getMessage());
			AvviaActivity(null);
		}
	}

	/* SERVE GENERICO PER AVVIARE LE ACTIVITY DEI VARI STEREOTIPI */
	public void AvviaActivity(View v) {
		try {
			// The type names a class under it.si.appbase, and the game number is passed on as
			// NumeroStereotipo. If the class is missing, only the trace is printed and this screen
			// still finishes.
			Intent intent = new Intent(getApplicationContext(), Class
					.forName("it.si.appbase." + tipoStereotipo));
			intent.putExtra("NumeroStereotipo", numeroStereotipo);
			startActivity(intent);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		// The scaled home background is cleared before this screen finishes.
		findViewById(R.id.LayoutPrincipale).setBackgroundResource(0);
		finish();
	}
	/* ALTERNA TRA SCHERMATA HOME E SCHERMATA INFO */
	public void Info(View v) {
		// The background and the button image switch together, so the button shows the icon of the
		// other screen.
		if (home) {
			findViewById(R.id.LayoutPrincipale).setBackgroundResource(resIdImmagineInfo);
			((ImageView) findViewById(R.id.info)).setImageResource(resIdTastoHome);
			home = false;
		} else {
			findViewById(R.id.LayoutPrincipale).setBackgroundResource(resIdImmagineHome);
			((ImageView) findViewById(R.id.info)).setImageResource(resIdTastoInfo);
			home = true;
		}
	}
	@Override
	public void onBackPressed() {
		// After the default handling closes this screen, the main screen is opened with the
		// "avvio" extra.
		super.onBackPressed();
		Intent intent = new Intent(getApplicationContext(), ActivityMain.class);
		intent.putExtra("avvio", "avvio");
		startActivity(intent);
	}
}
