package com.badlogic.gdx.audio;

/**
 * Stand-in for libGDX's Sound: plays nothing.
 */
public class Sound {
	/**
	 * Silent; libGDX's Sound plays.
	 */
	public void play() {
	}
}
