package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Stand-in for libGDX's Sequence action: runs its actions one after another; the time one leaves
 * goes to the next.
 */
public class Sequence extends Action {
	private final Action[] actions;
	private int current;

	private Sequence(Action... actions) {
		this.actions = actions;
	}

	public static Sequence $(Action... actions) {
		return new Sequence(actions);
	}

	@Override
	public void setTarget(Actor actor) {
		super.setTarget(actor);
		for (Action action : actions)
			action.setTarget(actor);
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
		for (Action action : actions)
			action.reset();
	}

	@Override
	public Sequence copy() {
		Action[] copies = new Action[actions.length];
		for (int i = 0; i < actions.length; i++)
			copies[i] = actions[i].copy();
		return new Sequence(copies);
	}
}
