package com.qualcomm.vuforia;

import android.app.Activity;
import android.content.res.AssetManager;

/**
 * Sostituto semplice dell'SDK Vuforia (nessun registro lo fornisce): una camera e un renderer
 * finti, senza riconoscimento vero. La camera vede i target che le si mostrano con
 * CameraDevice.showTargets, il renderer non disegna nulla.
 * Vuforia: inizializzazione, tiene gli assets dell'app da cui i dataset si caricano.
 */
public class Vuforia {
	static AssetManager assets;

	public static void init(Activity activity) {
		assets = activity.getAssets();
	}

	public static void deinit() {
		assets = null;
	}

	// non c'è nulla da disegnare
	public static void onSurfaceCreated() {
	}

	public static void onSurfaceChanged(int width, int height) {
	}
}
