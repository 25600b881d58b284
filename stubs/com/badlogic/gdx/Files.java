package com.badlogic.gdx;

import com.badlogic.gdx.files.FileHandle;

/**
 * Stand-in for libGDX's Files: internal files are the game's assets.
 */
public interface Files {
	public FileHandle internal(String path);
}
