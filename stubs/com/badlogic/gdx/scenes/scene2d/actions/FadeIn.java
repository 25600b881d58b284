package com.badlogic.gdx.scenes.scene2d.actions;

/**
 * Stand-in for libGDX's FadeIn action: a fade to full alpha.
 */
public class FadeIn {
	public static FadeTo $(float duration) {
		return FadeTo.$(1, duration);
	}
}
