package com.badlogic.gdx;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;

/**
 * Stand-in for libGDX's Audio, shared by both backends: no sound is played, but each file must be
 * there to be opened.
 */
public class Audio {
	public Music newMusic(FileHandle file) {
		check(file);
		// Silent Music; libGDX's plays the file.
		return new Music();
	}

	public Sound newSound(FileHandle file) {
		check(file);
		return new Sound();
	}

	private static void check(FileHandle file) {
		try {
			file.read().close();
		} catch (java.io.IOException e) {
			throw new RuntimeException("Couldn't load " + file.path(), e);
		}
	}
}
