package com.badlogic.gdx;

/**
 * Stand-in for libGDX's Application: what the game asks of the running backend.
 */
public interface Application {
	public enum ApplicationType {
		Android, Desktop
	}

	public Audio getAudio();

	public Graphics getGraphics();

	/** The same name gives the same preferences, kept across runs. */
	public Preferences getPreferences(String name);

	public ApplicationType getType();
}
