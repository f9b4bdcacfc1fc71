package com.qualcomm.vuforia;

import java.util.Arrays;
import java.util.List;

/**
 * Sostituto dell'SDK Vuforia (vedi Vuforia.java): la camera, anteriore o posteriore. Vede i
 * target che le si mostrano con showTargets, come una persona che tiene davanti alla camera
 * delle immagini stampate.
 */
public class CameraDevice {
	private static final CameraDevice istanza = new CameraDevice();

	private int direzione = CAMERA_DIRECTION.CAMERA_DIRECTION_BACK;
	private boolean avviata;
	private List<String> targetMostrati = Arrays.asList();

	public static CameraDevice getInstance() {
		return istanza;
	}

	public void start(int direction) {
		direzione = direction;
		avviata = true;
	}

	public void stop() {
		avviata = false;
	}

	public int getCameraDirection() {
		return direzione;
	}

	/**
	 * Mette davanti alla camera i target con questi nomi, al posto dei precedenti; senza nomi la
	 * camera non vede nulla.
	 */
	public void showTargets(String... names) {
		targetMostrati = Arrays.asList(names);
	}

	boolean isStarted() {
		return avviata;
	}

	List<String> getShownTargets() {
		return targetMostrati;
	}
}
