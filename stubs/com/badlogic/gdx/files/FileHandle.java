package com.badlogic.gdx.files;

import java.io.InputStream;

/**
 * Stand-in for libGDX's FileHandle: a path that the backend knows how to open.
 */
public abstract class FileHandle {
	protected final String path;

	protected FileHandle(String path) {
		this.path = path;
	}

	public String path() {
		return path;
	}

	/** Opens the file; throws a RuntimeException if it is not there. */
	public abstract InputStream read();
}
