package it.si.appbase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import it.si.appbase.util.Util;

import java.util.Properties;

/**
 * Launcher: lists the mini-apps named in AppBase.properties, one icon each, and starts the chosen
 * one through its home screen (HomeActivity).
 */
public class ActivityMain extends Activity {

	private static final String packageName = "it.si.appbase";
	private Properties properties;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		properties = Util.getProperties(this, NomiFile.APPBASE_NOME_FILE_PROPERTIES);
		caricaMenu();

		ImageView apertura = (ImageView) findViewById(R.id.apertura);
		// Started from the launcher the welcome image comes first; back from a mini-app ("avvio")
		// the menu shows at once.
		if (getIntent().getStringExtra("avvio") == null) {
			apertura.setImageResource(getResources().getIdentifier(NomiFile.APPBASE_IMMAGINE_APERTURA, "drawable", packageName));
			apertura.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					v.setVisibility(View.GONE);
				}
			});
		} else
			apertura.setVisibility(View.GONE);
	}

	//crea un'icona per ogni stereotipo: stereotype<i> e' il nome della classe del mini-app
	private void caricaMenu() {
		findViewById(R.id.LayoutPrincipaleMain).setBackgroundResource(getResources().getIdentifier(NomiFile.APPBASE_IMMAGINE_SFONDO, "drawable", packageName));
		((ImageView) findViewById(R.id.logo)).setImageResource(getResources().getIdentifier(NomiFile.APPBASE_IMMAGINE_LOGO, "drawable", packageName));
		LinearLayout menu = (LinearLayout) findViewById(R.id.menu);
		int numeroStereotipi = Integer.parseInt(properties.getProperty(NomiFile.APPBASE_NUMERO_STEREOTIPI));
		for (int i = 1; i <= numeroStereotipi; i++) {
			final String numeroStereotipo = String.valueOf(i);
			final String tipoStereotipo = properties.getProperty(NomiFile.APPBASE_STEREOTIPO + i);
			ImageView icona = new ImageView(this);
			icona.setImageResource(getResources().getIdentifier(NomiFile.APPBASE_PREFISSO + i + NomiFile.APPBASE_IMMAGINE_ICONA_MINIAPP, "drawable", packageName));
			icona.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
					intent.putExtra(NomiFile.TIPO_STEREOTIPO, tipoStereotipo);
					intent.putExtra(NomiFile.NUMERO_STEREOTIPO, numeroStereotipo);
					startActivity(intent);
					finish();
				}
			});
			menu.addView(icona);
		}
	}
}
