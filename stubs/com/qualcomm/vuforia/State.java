package com.qualcomm.vuforia;
// SKELETON
public class State {
	public int getNumTrackableResults() { return 0; }
	public TrackableResult getTrackableResult(int i) { return null; }
}
