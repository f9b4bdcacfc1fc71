package com.qualcomm.vuforia;
// SKELETON
public class VideoBackgroundConfig {
	public int getReflection() { return 0; }
}
