package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Stand-in for libGDX's FadeIn action: the actor turns transparent as soon as it is given the
 * action, and fades to full alpha when the action runs.
 */
public class FadeIn extends FadeTo {
	private FadeIn(float duration) {
		super(1, duration);
	}

	public static FadeIn $(float duration) {
		return new FadeIn(duration);
	}

	@Override
	public void setTarget(Actor actor) {
		super.setTarget(actor);
		actor.color.a = 0;
	}

	@Override
	public FadeIn copy() {
		return (FadeIn) copyOf(new FadeIn(duration));
	}
}
