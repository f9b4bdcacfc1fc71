package com.qualcomm.vuforia;

/**
 * Sostituto dell'SDK Vuforia (vedi Vuforia.java): crea e rilascia l'unico tracker di immagini.
 */
public class TrackerManager {
	private static final TrackerManager istanza = new TrackerManager();

	private ObjectTracker tracker;

	public static TrackerManager getInstance() {
		return istanza;
	}

	public ObjectTracker initTracker() {
		tracker = new ObjectTracker();
		return tracker;
	}

	public void deinitTracker() {
		tracker = null;
	}

	ObjectTracker getTracker() {
		return tracker;
	}
}
