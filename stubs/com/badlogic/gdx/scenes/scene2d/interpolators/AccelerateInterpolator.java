package com.badlogic.gdx.scenes.scene2d.interpolators;

import com.badlogic.gdx.scenes.scene2d.Interpolator;

/**
 * Stand-in for libGDX's AccelerateInterpolator: starts slowly, then speeds up; a larger factor
 * starts slower.
 */
public class AccelerateInterpolator implements Interpolator {
	private final float factor;

	private AccelerateInterpolator(float factor) {
		this.factor = factor;
	}

	public static AccelerateInterpolator $(float factor) {
		return new AccelerateInterpolator(factor);
	}

	@Override
	public float getInterpolation(float input) {
		return (float) Math.pow(input, 2 * factor);
	}
}
