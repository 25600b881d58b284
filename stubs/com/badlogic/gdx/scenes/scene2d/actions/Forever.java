package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Stand-in for libGDX's Forever action: starts its action again each time it ends, and never ends
 * itself.
 */
public class Forever extends Action {
	private final Action action;

	private Forever(Action action) {
		this.action = action;
	}

	public static Forever $(Action action) {
		return new Forever(action);
	}

	@Override
	public void setTarget(Actor actor) {
		super.setTarget(actor);
		action.setTarget(actor);
	}

	@Override
	public float act(float delta) {
		action.act(delta);
		if (action.isDone())
			action.reset();
		return 0;
	}

	@Override
	public void reset() {
		super.reset();
		action.reset();
	}

	@Override
	public Forever copy() {
		return new Forever(action.copy());
	}
}
