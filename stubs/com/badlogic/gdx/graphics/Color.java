package com.badlogic.gdx.graphics;

/**
 * Stand-in for libGDX's Color: red, green, blue and alpha from 0 to 1.
 */
public class Color {
	public static final Color WHITE = new Color(1, 1, 1, 1);
	public static final Color BLACK = new Color(0, 0, 0, 1);
	public static final Color RED = new Color(1, 0, 0, 1);
	public static final Color GREEN = new Color(0, 1, 0, 1);

	public float r, g, b, a;

	public Color() {
	}

	public Color(float r, float g, float b, float a) {
		set(r, g, b, a);
	}

	public Color(Color color) {
		set(color);
	}

	public Color set(Color color) {
		return set(color.r, color.g, color.b, color.a);
	}

	/**
	 * Keeps the values as given, whereas libGDX's Color clamps them to 0 to 1.
	 */
	public Color set(float r, float g, float b, float a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
		return this;
	}
}
