package com.qualcomm.vuforia;

/**
 * Sostituto dell'SDK Vuforia (vedi Vuforia.java): lo sfondo video è specchiato o no.
 */
public final class VIDEO_BACKGROUND_REFLECTION {
	public static final int VIDEO_BACKGROUND_REFLECTION_OFF = 0;
	public static final int VIDEO_BACKGROUND_REFLECTION_ON = 1;
}
