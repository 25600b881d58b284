package com.badlogic.gdx.scenes.scene2d.interpolators;

import com.badlogic.gdx.scenes.scene2d.Interpolator;

/**
 * Stand-in for libGDX's DecelerateInterpolator: starts quickly, then slows down; a larger factor
 * slows sooner.
 */
public class DecelerateInterpolator implements Interpolator {
	private final float factor;

	private DecelerateInterpolator(float factor) {
		this.factor = factor;
	}

	public static DecelerateInterpolator $() {
		return $(1);
	}

	public static DecelerateInterpolator $(float factor) {
		return new DecelerateInterpolator(factor);
	}

	@Override
	public float getInterpolation(float input) {
		return 1 - (float) Math.pow(1 - input, 2 * factor);
	}
}
