package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * Stand-in for libGDX's Delay action: waits, then runs its action, and ends with it.
 */
public class Delay extends CompositeAction {
	private final float duration;
	private float time;

	private Delay(Action action, float duration) {
		super(action);
		this.duration = duration;
	}

	/**
	 * In this stub $ always builds a new Delay, unlike libGDX, whose $ takes one from the action's
	 * pool.
	 */
	public static Delay $(Action action, float duration) {
		return new Delay(action, duration);
	}

	@Override
	public float act(float delta) {
		float wait = Math.max(0, duration - time);
		time += delta;
		if (delta < wait)
			return 0;
		float left = actions[0].act(delta - wait);
		if (!actions[0].isDone())
			return 0;
		finish();
		return left;
	}

	@Override
	public void reset() {
		super.reset();
		time = 0;
	}

	@Override
	public Delay copy() {
		return new Delay(actions[0].copy(), duration);
	}
}
