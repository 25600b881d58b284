package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Stand-in for libGDX's Delay action: waits, then runs its action, and ends with it.
 */
public class Delay extends Action {
	private final Action action;
	private final float duration;
	private float time;

	private Delay(Action action, float duration) {
		this.action = action;
		this.duration = duration;
	}

	public static Delay $(Action action, float duration) {
		return new Delay(action, duration);
	}

	@Override
	public void setTarget(Actor actor) {
		super.setTarget(actor);
		action.setTarget(actor);
	}

	@Override
	public float act(float delta) {
		float wait = Math.max(0, duration - time);
		time += delta;
		if (delta < wait)
			return 0;
		float left = action.act(delta - wait);
		if (!action.isDone())
			return 0;
		finish();
		return left;
	}

	@Override
	public void reset() {
		super.reset();
		time = 0;
		action.reset();
	}

	@Override
	public Delay copy() {
		return new Delay(action.copy(), duration);
	}
}
