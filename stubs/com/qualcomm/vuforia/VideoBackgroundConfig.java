package com.qualcomm.vuforia;

/**
 * Sostituto dell'SDK Vuforia (vedi Vuforia.java): la configurazione dello sfondo video, che qui
 * non si disegna e non è mai specchiato.
 */
public class VideoBackgroundConfig {
	public int getReflection() {
		return VIDEO_BACKGROUND_REFLECTION.VIDEO_BACKGROUND_REFLECTION_OFF;
	}
}
