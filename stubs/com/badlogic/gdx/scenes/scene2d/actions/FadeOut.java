package com.badlogic.gdx.scenes.scene2d.actions;

/**
 * Stand-in for libGDX's FadeOut action: a fade to no alpha.
 */
public class FadeOut {
	public static FadeTo $(float duration) {
		return FadeTo.$(0, duration);
	}
}
