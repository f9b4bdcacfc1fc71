package com.qualcomm.vuforia;
// SKELETON
public final class VIDEO_BACKGROUND_REFLECTION {
	public static final int VIDEO_BACKGROUND_REFLECTION_ON = 1;
}
