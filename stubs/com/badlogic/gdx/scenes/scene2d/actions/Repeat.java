package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Stand-in for libGDX's Repeat action: runs its action the given number of times.
 */
public class Repeat extends Action {
	private final Action action;
	private final int times;
	private int count;

	private Repeat(Action action, int times) {
		this.action = action;
		this.times = times;
	}

	public static Repeat $(Action action, int times) {
		return new Repeat(action, times);
	}

	@Override
	public void setTarget(Actor actor) {
		super.setTarget(actor);
		action.setTarget(actor);
	}

	@Override
	public float act(float delta) {
		while (true) {
			delta = action.act(delta);
			if (!action.isDone())
				return 0;
			if (++count == times) {
				finish();
				return delta;
			}
			action.reset();
		}
	}

	@Override
	public void reset() {
		super.reset();
		count = 0;
		action.reset();
	}

	@Override
	public Repeat copy() {
		return new Repeat(action.copy(), times);
	}
}
