package it.si.appbase.vuforia.Application;

// SKELETON
public class SampleApplicationSession {
	public void onSurfaceCreated() {}
	public void onSurfaceChanged(int width, int height) {}
}
