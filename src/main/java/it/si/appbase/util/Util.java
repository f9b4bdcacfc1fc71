package it.si.appbase.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Helpers shared by the mini-apps: settings from the assets, sound lengths, stored preferences.
 */
public class Util {

	/**
	 * Plays each sample as soon as its pool has loaded it: SoundPool.load is asynchronous, so a
	 * play right after it finds nothing to play. Set it on the pool before load.
	 */
	public static final SoundPool.OnLoadCompleteListener SUONA_AL_CARICAMENTO = new SoundPool.OnLoadCompleteListener() {
		@Override
		public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
			soundPool.play(sampleId, 1, 1, 1, 0, 1);
		}
	};

	/**
	 * Reads a properties file from the app's assets. A missing file gives empty properties.
	 */
	public static Properties getProperties(Context context, String nomeFile) {
		Properties properties = new Properties();
		try {
			InputStream inputStream = context.getAssets().open(nomeFile);
			properties.load(inputStream);
			inputStream.close();
		} catch (IOException e) {
			Log.d("Util", "file non trovato: " + nomeFile);
		}
		return properties;
	}

	/**
	 * Uses a throwaway player only to read the length in milliseconds, then releases it.
	 */
	public static long getSoundDuration(Context context, int id) {
		final MediaPlayer mp = MediaPlayer.create(context, id);
		int duration = mp.getDuration(); //durata audio in millisecondi
		mp.release();
		return duration;
	}

	/**
	 * Gives "" when nothing is stored under the key.
	 */
	public static String loadPreferences(Context context, String nome, String chiave) {
		return context.getSharedPreferences(nome, Context.MODE_PRIVATE).getString(chiave, "");
	}

	public static void savePreferences(Context context, String nome, String chiave, String valore) {
		SharedPreferences.Editor editor = context.getSharedPreferences(nome, Context.MODE_PRIVATE).edit();
		editor.putString(chiave, valore);
		editor.commit();
	}

	public static float convertDpToPixel(float dp, Context context) {
		return dp * context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT;
	}
}
