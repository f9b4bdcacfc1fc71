package com.qualcomm.vuforia;

/**
 * Sostituto dell'SDK Vuforia (vedi Vuforia.java): un target visto in un fotogramma.
 */
public class TrackableResult {
	private final Trackable trackable;

	TrackableResult(Trackable trackable) {
		this.trackable = trackable;
	}

	public Trackable getTrackable() {
		return trackable;
	}
}
