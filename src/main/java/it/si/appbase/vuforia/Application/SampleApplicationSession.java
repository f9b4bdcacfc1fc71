package it.si.appbase.vuforia.Application;

import android.app.Activity;
import android.util.Log;

import com.qualcomm.vuforia.CameraDevice;
import com.qualcomm.vuforia.DataSet;
import com.qualcomm.vuforia.ObjectTracker;
import com.qualcomm.vuforia.TrackerManager;
import com.qualcomm.vuforia.Vuforia;

/**
 * Sessione AR: inizializza Vuforia, carica e attiva il dataset dagli assets, avvia e ferma
 * camera e tracker seguendo il ciclo di vita dell'activity.
 */
public class SampleApplicationSession {
	private Activity activity;
	private ObjectTracker tracker;

	public SampleApplicationSession(Activity activity) {
		this.activity = activity;
	}

	// inizializza Vuforia e il tracker, carica e attiva il dataset (file XML negli assets)
	public void inizializzaAR(String dataset) {
		Vuforia.init(activity);
		tracker = TrackerManager.getInstance().initTracker();
		DataSet dataSet = tracker.createDataSet();
		if (!dataSet.load(dataset))
			Log.d("SampleApplicationSession", "dataset non caricato: " + dataset);
		tracker.activateDataSet(dataSet);
	}

	// avvia la camera (CAMERA_DIRECTION_FRONT o _BACK) e il tracker
	public void avviaAR(int camera) {
		CameraDevice.getInstance().start(camera);
		tracker.start();
	}

	// ferma tracker e camera: in pausa e al cambio camera
	public void fermaAR() {
		tracker.stop();
		CameraDevice.getInstance().stop();
	}

	public void deinizializzaAR() {
		TrackerManager.getInstance().deinitTracker();
		Vuforia.deinit();
	}

	public void onSurfaceCreated() {
		Vuforia.onSurfaceCreated();
	}

	public void onSurfaceChanged(int width, int height) {
		Vuforia.onSurfaceChanged(width, height);
	}
}
