package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Stand-in for libGDX's Parallel action: runs its actions together and ends when all have ended.
 */
public class Parallel extends Action {
	private final Action[] actions;

	private Parallel(Action... actions) {
		this.actions = actions;
	}

	public static Parallel $(Action... actions) {
		return new Parallel(actions);
	}

	@Override
	public void setTarget(Actor actor) {
		super.setTarget(actor);
		for (Action action : actions)
			action.setTarget(actor);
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
	public void reset() {
		super.reset();
		for (Action action : actions)
			action.reset();
	}

	@Override
	public Parallel copy() {
		Action[] copies = new Action[actions.length];
		for (int i = 0; i < actions.length; i++)
			copies[i] = actions[i].copy();
		return new Parallel(copies);
	}
}
