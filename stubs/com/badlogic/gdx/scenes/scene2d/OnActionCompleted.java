package com.badlogic.gdx.scenes.scene2d;

/**
 * Stand-in for libGDX's scene2d OnActionCompleted.
 */
public interface OnActionCompleted {
	public void completed(Action action);
}
