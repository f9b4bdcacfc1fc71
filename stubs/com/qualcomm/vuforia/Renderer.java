package com.qualcomm.vuforia;
// SKELETON
public class Renderer {
	public static Renderer getInstance() { return null; }
	public State begin() { return null; }
	public void end() {}
	public boolean drawVideoBackground() { return false; }
	public VideoBackgroundConfig getVideoBackgroundConfig() { return null; }
}
