package com.qualcomm.vuforia;
// SKELETON
public class Trackable {
	public String getName() { return null; }
}
