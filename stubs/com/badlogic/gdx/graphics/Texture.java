package com.badlogic.gdx.graphics;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import com.badlogic.gdx.files.FileHandle;

/**
 * Stand-in for libGDX's Texture: a PNG file and its size. The backend that draws decodes its
 * pixels; a disposed texture draws nothing.
 */
public class Texture {
	public enum TextureWrap {
		Repeat
	}

	public enum TextureFilter {
		Linear
	}

	public final FileHandle file;
	private final int width, height;
	private boolean disposed;

	public Texture(FileHandle file) {
		this.file = file;
		// The size is read from the PNG header: width and height follow the 16 bytes of
		// signature, chunk length and "IHDR".
		try (InputStream in = file.read()) {
			DataInputStream data = new DataInputStream(in);
			data.skipBytes(16);
			width = data.readInt();
			height = data.readInt();
		} catch (IOException e) {
			throw new RuntimeException("Couldn't read " + file.path(), e);
		}
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/**
	 * Both setters ignore their arguments, unlike libGDX, which sets the texture's GL parameters.
	 */
	public void setWrap(TextureWrap u, TextureWrap v) {
	}

	public void setFilter(TextureFilter minFilter, TextureFilter magFilter) {
	}

	public boolean isDisposed() {
		return disposed;
	}

	public void dispose() {
		disposed = true;
	}
}
