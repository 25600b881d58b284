package com.badlogic.gdx;

import com.badlogic.gdx.graphics.GL10;

/**
 * Stand-in for libGDX's Gdx: the backend in use (JoglApplication on the desktop, AndroidApplication
 * on Android) puts itself here before it creates the game.
 */
public class Gdx {
	public static Application app;
	public static Graphics graphics;
	public static Input input;
	public static Files files;
	public static GL10 gl;
}
