package com.qualcomm.vuforia;

import java.util.ArrayList;
import java.util.List;

/**
 * Sostituto dell'SDK Vuforia (vedi Vuforia.java): i target visti in un fotogramma.
 */
public class State {
	final List<TrackableResult> risultati = new ArrayList<TrackableResult>();

	public int getNumTrackableResults() {
		return risultati.size();
	}

	public TrackableResult getTrackableResult(int idx) {
		return risultati.get(idx);
	}
}
