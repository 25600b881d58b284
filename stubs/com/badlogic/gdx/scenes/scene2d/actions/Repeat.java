package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * Stand-in for libGDX's Repeat action: runs its action the given number of times.
 */
public class Repeat extends CompositeAction {
	private final int times;
	private int count;

	private Repeat(Action action, int times) {
		super(action);
		this.times = times;
	}

	/**
	 * In this stub $ always builds a new Repeat, unlike libGDX, which takes one from a pool.
	 */
	public static Repeat $(Action action, int times) {
		return new Repeat(action, times);
	}

	@Override
	public float act(float delta) {
		while (true) {
			delta = actions[0].act(delta);
			if (!actions[0].isDone())
				return 0;
			if (++count == times) {
				finish();
				return delta;
			}
			actions[0].reset();
		}
	}

	@Override
	public void reset() {
		super.reset();
		count = 0;
	}

	@Override
	public Repeat copy() {
		return new Repeat(actions[0].copy(), times);
	}
}
