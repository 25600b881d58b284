package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * Stand-in for libGDX's Parallel action: runs its actions together and ends when all have ended.
 */
public class Parallel extends CompositeAction {
	private Parallel(Action... actions) {
		super(actions);
	}

	public static Parallel $(Action... actions) {
		return new Parallel(actions);
	}

	@Override
	public float act(float delta) {
		float left = delta;
		boolean allDone = true;
		for (Action action : actions) {
			if (!action.isDone())
				left = Math.min(left, action.act(delta));
			allDone &= action.isDone();
		}
		if (!allDone)
			return 0;
		finish();
		return left;
	}

	@Override
	public Parallel copy() {
		return new Parallel(copyActions());
	}
}
