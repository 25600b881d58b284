package com.badlogic.gdx;

/**
 * Stand-in for libGDX's Preferences: named values that flush() keeps across runs.
 */
public interface Preferences {
	public long getLong(String key, long defValue);

	public int getInteger(String key, int defValue);

	public boolean getBoolean(String key, boolean defValue);

	public void putLong(String key, long value);

	public void putInteger(String key, int value);

	public void putBoolean(String key, boolean value);

	public void clear();

	public void flush();
}
