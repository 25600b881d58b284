package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * Stand-in for libGDX's Remove action: takes the target off its parent at once.
 */
public class Remove extends Action {
	public static Remove $() {
		return new Remove();
	}

	@Override
	public float act(float delta) {
		target.remove();
		finish();
		return delta;
	}

	@Override
	public Remove copy() {
		return new Remove();
	}
}
