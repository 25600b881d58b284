package com.badlogic.gdx.scenes.scene2d;

/**
 * Stand-in for libGDX's scene2d Interpolator: maps an action's progress, from 0 to 1, to the part
 * of its change that is made.
 */
public interface Interpolator {
	public float getInterpolation(float input);
}
