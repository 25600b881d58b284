package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * Stand-in for libGDX's Sequence action: runs its actions one after another; the time one leaves
 * goes to the next.
 */
public class Sequence extends CompositeAction {
	private int current;

	private Sequence(Action... actions) {
		super(actions);
	}

	public static Sequence $(Action... actions) {
		return new Sequence(actions);
	}

	@Override
	public float act(float delta) {
		while (current < actions.length) {
			delta = actions[current].act(delta);
			if (!actions[current].isDone())
				return 0;
			current++;
		}
		finish();
		return delta;
	}

	@Override
	public void reset() {
		super.reset();
		current = 0;
	}

	@Override
	public Sequence copy() {
		return new Sequence(copyActions());
	}
}
