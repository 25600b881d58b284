package com.badlogic.gdx.math;

import java.util.Random;

/**
 * Stand-in for libGDX's MathUtils.
 */
public class MathUtils {
	public static final float degreesToRadians = (float) (Math.PI / 180);
	private static final Random random = new Random();

	/** A whole number from start to end, both included. */
	public static int random(int start, int end) {
		return start + random.nextInt(end - start + 1);
	}

	public static float random(float start, float end) {
		return start + random.nextFloat() * (end - start);
	}

	/**
	 * Exact here, whereas libGDX reads a lookup table, giving slightly different values.
	 */
	public static float cosDeg(float degrees) {
		return (float) Math.cos(degrees * degreesToRadians);
	}

	public static float sinDeg(float degrees) {
		return (float) Math.sin(degrees * degreesToRadians);
	}
}
