package com.qualcomm.vuforia;

/**
 * Sostituto dell'SDK Vuforia (vedi Vuforia.java): le direzioni della camera.
 */
public final class CAMERA_DIRECTION {
	public static final int CAMERA_DIRECTION_BACK = 1;
	public static final int CAMERA_DIRECTION_FRONT = 2;
}
