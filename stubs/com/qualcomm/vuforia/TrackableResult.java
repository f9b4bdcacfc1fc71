package com.qualcomm.vuforia;
// SKELETON
public class TrackableResult {
	public Trackable getTrackable() { return null; }
}
