package com.qualcomm.vuforia;

/**
 * Sostituto dell'SDK Vuforia (vedi Vuforia.java): il renderer. Non disegna nulla; begin dà i
 * target che la camera vede e che stanno in un dataset attivo, mentre camera e tracker sono
 * avviati.
 */
public class Renderer {
	private static final Renderer istanza = new Renderer();

	private final VideoBackgroundConfig configurazione = new VideoBackgroundConfig();

	public static Renderer getInstance() {
		return istanza;
	}

	public State begin() {
		State state = new State();
		CameraDevice camera = CameraDevice.getInstance();
		ObjectTracker tracker = TrackerManager.getInstance().getTracker();
		if (camera.isStarted() && tracker != null && tracker.isStarted()) {
			for (String nome : camera.getShownTargets()) {
				for (DataSet dataSet : tracker.getActiveDataSets()) {
					Trackable trackable = dataSet.getTrackable(nome);
					if (trackable != null) {
						state.risultati.add(new TrackableResult(trackable));
						break;
					}
				}
			}
		}
		return state;
	}

	public void drawVideoBackground() {
	}

	public void end() {
	}

	public VideoBackgroundConfig getVideoBackgroundConfig() {
		return configurazione;
	}
}
