package com.badlogic.gdx.audio;

/**
 * Stand-in for libGDX's Music: plays nothing, but is playing from play() until stop().
 */
public class Music {
	private boolean playing;

	public void play() {
		playing = true;
	}

	public void stop() {
		playing = false;
	}

	public boolean isPlaying() {
		return playing;
	}

	/**
	 * Ignored; libGDX's Music loops.
	 */
	public void setLooping(boolean looping) {
	}

	public void setVolume(float volume) {
	}
}
