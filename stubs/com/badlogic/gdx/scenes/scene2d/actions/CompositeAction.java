package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * The stand-in's base for the actions that run other actions on the same actor.
 */
abstract class CompositeAction extends Action {
	protected final Action[] actions;

	CompositeAction(Action... actions) {
		this.actions = actions;
	}

	@Override
	public void setTarget(Actor actor) {
		super.setTarget(actor);
		for (Action action : actions)
			action.setTarget(actor);
	}

	@Override
	public void reset() {
		super.reset();
		for (Action action : actions)
			action.reset();
	}

	protected Action[] copyActions() {
		Action[] copies = new Action[actions.length];
		for (int i = 0; i < actions.length; i++)
			copies[i] = actions[i].copy();
		return copies;
	}
}
